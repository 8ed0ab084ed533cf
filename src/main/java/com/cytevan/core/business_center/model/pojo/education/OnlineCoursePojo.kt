package com.cytevan.core.business_center.model.pojo.education

import com.cytevan.core.business_center.models.education.LiveLessonModel

/**
 * 课程实体
 */
@Deprecated(message = "请使用OnlineCourseEntity")
open class OnlineCoursePojo : LiveLessonModel()
