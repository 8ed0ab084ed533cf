/*
 * Holds a school's display fields, labels and report object for a school slot, passing its id and
 * ESchool types to ResourceSlotViewModel.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Every property has a default, so a no-argument call works; each call builds its own empty label
 * list and JsonObject.
 */
data class ESchoolBean(
    val id: String="",
    val name: String="",
    val address: String="",
    val viewCount: String="",
    val logoUrl: String="",
    val route: String="",
    val label: List<String> = arrayListOf(),
    val report: JsonObject = JsonObject(),
) : ResourceSlotViewModel(
    type = ResourceSlotType.ESchool.slotType,
    viewType =ResourceSlotType.ESchool.viewType,
    id = id
)
