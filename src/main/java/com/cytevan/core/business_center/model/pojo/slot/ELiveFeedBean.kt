/*
 * Holds the data for one live feed slot and hands its id, plus the ELiveFeed slot type and view
 * type, to ResourceSlotViewModel.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * No property has a default, so every value, including the report JsonObject, must be supplied
 * when the object is built.
 */
data class ELiveFeedBean(
    val id: String,
    val title: String,
    val appRoute: String,
    val user: String,
    val avatarUrl: String,
    val headwearUrl: String,
    val avatarMark: String,
    val report: JsonObject,
) : ResourceSlotViewModel(
    type = ResourceSlotType.ELiveFeed.slotType,
    viewType = ResourceSlotType.ELiveFeed.viewType,
    id = id
)
