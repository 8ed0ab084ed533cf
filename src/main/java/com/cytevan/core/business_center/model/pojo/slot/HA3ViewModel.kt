/*
 * Holds an HA3 slot's id, ratio and ad items; id and ratio default to empty and zero, while the
 * items must be given.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HA3ViewModel(
        val id: String = "",
        val ratio: Float = 0f,
        val adSenseItems: MutableList<ADSenseViewModel>
) : ResourceSlotViewModel(ResourceSlotType.HA3.slotType, ResourceSlotType.HA3.viewType, id)
