/*
 * Describes a community block resource slot: an id, a title with a fixed default, and a required
 * list of child items, typed by the HCommunityBlock slot and view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HCommunityBlockViewModel(
        val id: String = "",
        val title: String = "经验",
        val items: List<HCommunityBlockChildViewModel>

) : ResourceSlotViewModel(ResourceSlotType.HCommunityBlock.slotType, ResourceSlotType.HCommunityBlock.viewType, id)
