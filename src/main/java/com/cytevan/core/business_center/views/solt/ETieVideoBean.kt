/*
 * Video entry with cover and route, registered under ETieVideo slot and view types, keyed by id.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

data class ETieVideoBean(val id: String, val cover: String, val route: String) : ResourceSlotViewModel(ResourceSlotType.ETieVideo.slotType, ResourceSlotType.ETieVideo.viewType, id)
