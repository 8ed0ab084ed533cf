/*
 * Describes the HOpusTags resource slot; tagList has no default, so every caller must supply it,
 * while id defaults to empty.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HOpusTagsViewModel(
    val id: String = "",
    val tagList: MutableList<HOpusTagsChildrenViewModel>
    ) : ResourceSlotViewModel(type = ResourceSlotType.HOpusTags.slotType, viewType = ResourceSlotType.HOpusTags.viewType, id = id)
