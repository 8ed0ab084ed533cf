/*
 * Declares asynchronous lookups of normal and online courses by id, each delivering its result as
 * an RxJava Observable of a nullable bean.
 */
package com.cytevan.core.api.education

import com.cytevan.core.business_center.api.BusinessApi
import com.cytevan.core.business_center.model.bean.NormalCourseBean
import com.cytevan.core.business_center.model.bean.OnlineCourseBean

import rx.Observable

interface CourseBusinessApi : BusinessApi{
    fun asyncGetNormalCourse(id: String): Observable<NormalCourseBean?>
    fun asyncGetOnlineCourse(id: String): Observable<OnlineCourseBean?>
}
