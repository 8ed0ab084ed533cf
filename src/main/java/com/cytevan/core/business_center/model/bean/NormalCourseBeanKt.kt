package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.models.community.CourseModel

/**
 * The front cover's medium image is read without null checks, so it must be present.
 */
fun CourseModel.toBean(): NormalCourseBean = NormalCourseBean(
        id = course_id, title = title, coverUrl = front_cover.m.url, diamondCoins = diamond_coins
)
