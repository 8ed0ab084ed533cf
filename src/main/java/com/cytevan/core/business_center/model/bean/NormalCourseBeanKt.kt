package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.models.community.CourseModel

/**
 * A missing id, title or front cover (medium image) gives "".
 */
fun CourseModel.toBean(): NormalCourseBean = NormalCourseBean(
        id = course_id ?: "", title = title ?: "", coverUrl = front_cover?.m?.url ?: "", diamondCoins = diamond_coins
)
