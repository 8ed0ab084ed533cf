/*
 * Holds an HEntrance2 slot: its id and a list of child entrance tiles, which is empty by default.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * The slot's own id goes to ResourceSlotViewModel as the third argument.
 */
data class HEntrance2ViewModel constructor(
    val id: String = "",
    val entrances: List<HEntrance2ChildViewModel> = arrayListOf()
) : ResourceSlotViewModel(
    ResourceSlotType.HEntrance2.slotType,
    ResourceSlotType.HEntrance2.viewType,
    id
)
