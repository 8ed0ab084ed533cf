/*
 * Describes the HOpusBlock resource slot: its title, colours, ratio, title image, route and child
 * entries, with type, view type and id passed to ResourceSlotViewModel.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HOpusBlockViewModel(
    val id: String = "",
    val title: String = "",
    val color: String = "",
    val background: String = "",
    val ratio: Float = 0f,
    val titleUrl: String = "",
    val route: String = "",
    val opus: MutableList<HOpusBlockChildViewModel> = mutableListOf(),

    ) : ResourceSlotViewModel(
    type = ResourceSlotType.HOpusBlock.slotType, viewType = ResourceSlotType.HOpusBlock.viewType, id = id
)
