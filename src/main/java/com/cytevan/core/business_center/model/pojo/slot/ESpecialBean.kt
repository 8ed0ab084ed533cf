/*
 * Groups ESpecialChildBean items under one required id, passed up with ESpecial's slot and view
 * types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class ESpecialBean(
        val id: String,
        val children : List<ESpecialChildBean>) : ResourceSlotViewModel(ResourceSlotType.ESpecial.slotType, ResourceSlotType.ESpecial.viewType, id)
