/*
 * Carries the number, question and answer text for one question slot, tagged with the ETieQuestion
 * slot and view types.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

data class ETieQuestionBean(
    val id: String,
    val questionNumber: String,
    val question: String,
    val answer: String) : ResourceSlotViewModel(ResourceSlotType.ETieQuestion.slotType, ResourceSlotType.ETieQuestion.viewType,id)
