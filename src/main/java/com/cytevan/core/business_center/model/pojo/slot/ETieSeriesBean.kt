/*
 * Slot model for a series slot that holds its child courses and a mutable selected index.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Reassigning selectedIndex changes the equals and hashCode results generated for this data class.
 */
data class ETieSeriesBean(
        val id: String,
        val courses: List<ETieSeriesChildBean>,
        var selectedIndex: Int
) : ResourceSlotViewModel(ResourceSlotType.ETieSeries.slotType, ResourceSlotType.ETieSeries.viewType, id)
