/*
 * Holds an HA2 slot's id, ratio and ad items; id and ratio default to empty and zero, while the
 * items must be given.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HA2ViewModel(
        val id: String = "",
        val ratio: Float = 0f,
        val adSenseItems: MutableList<ADSenseViewModel>
) : ResourceSlotViewModel(ResourceSlotType.HA2.slotType, ResourceSlotType.HA2.viewType, id)
