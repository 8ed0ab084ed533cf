/*
 * Carries the data for a horizontal tags resource slot: its child items, a "see more" label and
 * route, registered under the HTags slot and view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HTagsViewModel(
    val id: String = "",
    val items: List<HTagsChildViewModel> = ArrayList(),
    val routeText: String = "查看更多",
    val app_route: String = ""
) : ResourceSlotViewModel(
    ResourceSlotType.HTags.slotType,
    ResourceSlotType.HTags.viewType,
    id = id)
