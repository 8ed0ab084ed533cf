/*
 * Holds the ad items and display ratio for one HB4 resource slot.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Slot and view type always come from ResourceSlotType.HB4; adSenseItems has no default.
 */
data class HB4ViewModel(
    val id: String = "",
    val ratio: Float = 0F,
    val adSenseItems: List<ADSenseViewModel>): ResourceSlotViewModel(ResourceSlotType.HB4.slotType, ResourceSlotType.HB4.viewType, id)
