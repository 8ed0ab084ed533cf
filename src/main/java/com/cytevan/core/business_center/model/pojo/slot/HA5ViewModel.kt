/*
 * Holds the ad items and display ratio for one HA5 resource slot.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Slot and view type always come from ResourceSlotType.HA5; adSenseItems has no default.
 */
data class HA5ViewModel(
    val id: String = "",
    val ratio: Float = 0F,
    val adSenseItems: List<ADSenseViewModel>): ResourceSlotViewModel(ResourceSlotType.HA5.slotType, ResourceSlotType.HA5.viewType, id)
