/*
 * Wraps the course endpoints in RxJava 1 Observables with fewer arguments than CourseApiService.
 * No method here takes fields, and the paged methods take only an offset. An implementation that
 * calls that service must therefore supply fields and any limit itself.
 */
package com.cytevan.core.business_center.network.sources.education

import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo
import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo
import rx.Observable

interface CourseDataSource {

    fun getCourseCategories(): Observable<List<CourseCategoryPojo>?>

    fun getHotCourseCategories(limit: Int, offset: Int): Observable<List<CourseCategoryPojo>?>

    fun getHotCourseCategoriesWithoutLimit(offset: Int): Observable<List<CourseCategoryPojo>?>

    fun getCourseCategoryDetail(id:String):Observable<CourseCategoryPojo ?>

    fun getCoursesByCategoryId(
        categoryId: String,
        orderBy: String,
        offset: Int
    ): Observable<List<CoursePojo>>

    fun getCoursesBySearchTag(keyword: String, sort:String  ,type:String ,  offset:Int): Observable<List<CoursePojo>>


    fun getStudyRecord(
        studyType: String,
        courseId: Int,
        catalogId: Int
    ): Observable<StudyRecordPojo?>

    /**
     * Takes no arguments, unlike getStudyRecord, so the type value sent to record.json has to be
     * chosen by the implementation.
     */
    fun getUserStudyRecord(): Observable<StudyRecordPojo?>

    fun getMyStudyCourse(offset: Int): Observable<List<CoursePojo>>
}
