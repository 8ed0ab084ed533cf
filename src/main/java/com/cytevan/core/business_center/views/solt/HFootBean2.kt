/*
 * Row data for the HFooter2 footer slot: it passes HFooter2's slot type, its view type and the id
 * up, and every field has an empty default.
 */
package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

data class HFootBean2(
    val id: String = "",
    val title: String = "",
    val route: String = "",
    val report: JsonObject = JsonObject()
) : ResourceSlotViewModel(
    ResourceSlotType.HFooter2.slotType,
    ResourceSlotType.HFooter2.viewType,
    id
)
