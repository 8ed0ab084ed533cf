/*
 * Groups ESeriesChildBean lessons under one slot id, which is passed up with ESeries' slot and
 * view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class ESeriesBean(
        val id: String = "",
        val lessons: List<ESeriesChildBean> = ArrayList()) : ResourceSlotViewModel(ResourceSlotType.ESeries.slotType, ResourceSlotType.ESeries.viewType, id)
