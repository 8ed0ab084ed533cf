/*
 * Describes the HOpusA2 resource slot: its type, view type and id go to ResourceSlotViewModel, and
 * its children sit in the replaceable opus list.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HOpusA2ViewModel(
    val id: String = "",
    var opus: MutableList<HOpusA2ChildViewModel> = mutableListOf()
) : ResourceSlotViewModel(
    type = ResourceSlotType.HOpusA2.slotType,
    viewType = ResourceSlotType.HOpusA2.viewType,
    id = id
)
