package com.cytevan.core.business_center.model.pojo.education

/**
 * 课程实体
 */
class NormalCourseEntity : NormalCoursePojo()
