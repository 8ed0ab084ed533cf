/*
 * Groups entrance children under an id, taking slot and view types from
 * ResourceSlotType.EEntrance.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class EEntranceBean(val id: String,val children: List<EEntranceChildBean>) : ResourceSlotViewModel(ResourceSlotType.EEntrance.slotType, ResourceSlotType.EEntrance.viewType, id)
