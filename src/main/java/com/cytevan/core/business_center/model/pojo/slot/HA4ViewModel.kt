/*
 * Holds the ad items and display ratio for one HA4 resource slot.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Slot and view type always come from ResourceSlotType.HA4; adSenseItems has no default.
 */
data class HA4ViewModel(
        val id: String = "",
        val ratio: Float = 0F,
        val adSenseItems: List<ADSenseViewModel>): ResourceSlotViewModel(ResourceSlotType.HA4.slotType, ResourceSlotType.HA4.viewType, id)
