/*
 * Resource slot model of the ETieColumn type, holding its child items and passing id to the base.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

data class ETieColumnBean(val id: String, var children: List<ETieColumnChildBean> = ArrayList())
    : ResourceSlotViewModel(ResourceSlotType.ETieColumn.slotType, ResourceSlotType.ETieColumn.viewType, id)
