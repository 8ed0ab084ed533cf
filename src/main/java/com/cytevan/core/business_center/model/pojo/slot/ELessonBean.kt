/*
 * Models an ELesson resource slot that holds child lesson entries and a remaining-lesson text and
 * route, which are shown when their flag is set.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Every parameter has a default, so the bean can be built with no arguments; the id is also passed
 * to the base with ELesson's slot and view types.
 */
data class ELessonBean(
    val id: String = "",
    val lessons: List<ELessonChildBean> = ArrayList(),
    val remainingLesson : String = "",
    val remainingLessonRoute : String = "",
    val showRemainingLesson : Boolean = false,
    val report: JsonObject = JsonObject(),
) : ResourceSlotViewModel(
    ResourceSlotType.ELesson.slotType,
    ResourceSlotType.ELesson.viewType,
    id
)
