package com.cytevan.views.viewholder

import com.cytevan.core.business_center.models.community.CourseModel

/**
 * Arguments are positional, so their order must match UserNormalCourseBean's constructor.
 */
fun CourseModel.toBean() = UserNormalCourseBean(
        course_id,
        title,
        front_cover.m.url,
        diamond_coins,
        uv,
        app_route
)
