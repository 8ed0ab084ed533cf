package com.cytevan.core.business_center.model.pojo.education

import com.cytevan.core.business_center.models.community.CourseModel

/**
 * 课程实体
 */
@Deprecated(message = "请使用OpusEntity")
open class NormalCoursePojo : CourseModel()
