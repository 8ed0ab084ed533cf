/*
 * Groups a mutable list of entrance items under one id and registers them as an HEntrance resource
 * slot.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HEntranceViewModel(val id :String = "",
                              val entrances : MutableList<HEntranceChildViewModel> = mutableListOf()) : ResourceSlotViewModel(ResourceSlotType.HEntrance.slotType, ResourceSlotType.HEntrance.viewType,id)
