/*
 * Describes one resource slot entry with string fields and a JsonObject report payload.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Every field defaults to empty, and id also goes to the superclass with ESchoolNew's slot and
 * view types.
 */
data class ESchoolNewBean(
        val id: String = "",
        val title: String = "",
        val label: String = "",
        val cover: String = "",
        val route: String = "",
        val report: JsonObject = JsonObject()) : ResourceSlotViewModel(ResourceSlotType.ESchoolNew.slotType, ResourceSlotType.ESchoolNew.viewType, id)
