/*
 * Converts a LiveLessonModel into an OnlineCourseBean; the JvmName lets Java callers call
 * OnlineCourseBeanKt.toBean(model).
 */
@file:JvmName("OnlineCourseBeanKt")

package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.models.education.LiveLessonModel

fun LiveLessonModel.toBean(): OnlineCourseBean {
    return OnlineCourseBean(
        id = id,
        title = title,
        coverUrl = cover.m.url,
        diamondCoins = diamond_coins
    )
}
