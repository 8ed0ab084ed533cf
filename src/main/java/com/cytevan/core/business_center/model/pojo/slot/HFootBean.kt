/*
 * Carries a footer slot's id, title, route and a Gson report object, registered under the HFooter
 * slot and view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HFootBean(
        val id: String = "",
        val title: String = "",
        val route: String = "",
        val report: JsonObject = JsonObject()
) : ResourceSlotViewModel(ResourceSlotType.HFooter.slotType, ResourceSlotType.HFooter.viewType, id)
