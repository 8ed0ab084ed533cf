/*
 * Models an ELive resource slot card with cover, title, price, free flag, labels, route, host
 * name, avatar, online-course flag and report data.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * No parameter has a default, so callers must supply every field; the id also goes to the base
 * with ELive's slot and view types.
 */
data class ELiveBean(
    val id: String,
    val coverUrl: String,
    val title: String,
    val isFree: Boolean,
    val price: String,
    val label: String,
    val appRoute: String,
    val userName: String,
    val avatarUrl: String,
    val isOnlineCourse: Boolean,
    val number: String,
    val famousLabel: String,
    val report: JsonObject
) : ResourceSlotViewModel(
    ResourceSlotType.ELive.slotType,
    ResourceSlotType.ELive.viewType,
    id
)
