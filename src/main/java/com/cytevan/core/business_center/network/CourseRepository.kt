/*
 * Fetches course categories, course lists and study records as Observables. Each call passes a
 * fixed field selector from Fields to the single CourseApiService. The service defaults to
 * CourseV3ApiMiddleware when XCompat.isKotlinProxyConflict() is true, and to a ServiceFactory V3
 * proxy otherwise. Instances come only from create(), which builds a new repository on every call.
 * Category queries pass false as load's second argument, while course and record queries use
 * load's one-argument form.
 */
package com.cytevan.core.business_center.network

import android.content.Context
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo
import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo
import com.cytevan.core.business_center.network.apis.education.CourseApiService
import com.cytevan.core.business_center.network.proxy.CourseV3ApiMiddleware
import com.cytevan.core.business_center.network.sources.education.CourseDataSource
import com.cytevan.core.support.utils.XCompat
import rx.Observable

class CourseRepository private constructor(
    context: Context,
    private val service: CourseApiService = if(XCompat.isKotlinProxyConflict()) CourseV3ApiMiddleware() else ServiceFactory.getInstance().createV3(CourseApiService::class.java)
) : BaseRepository(context),CourseDataSource {


    companion object {
        @JvmStatic
        fun create(context: Context): CourseRepository  = CourseRepository(
            context = context
        )
    }

    /**
     * Here the caller chooses limit. The WithoutLimit variant below sends only offset and fields.
     */
    override fun getHotCourseCategories(limit: Int, offset: Int): Observable<List<CourseCategoryPojo>?> {
        return load(service.getHotCourseCategories(
            limit = limit,
            offset = offset,
            fields = Fields.COURSE_CATEGORIES_FIELDS), false)
    }

    override fun getHotCourseCategoriesWithoutLimit(offset: Int): Observable<List<CourseCategoryPojo>?> {
        return load(service.getHotCourseCategoriesWithoutLimit(
            offset = offset,
            fields = Fields.COURSE_CATEGORIES_FIELDS),false)
    }

    override fun getCourseCategories(): Observable<List<CourseCategoryPojo>?> {
        return load(service.getCourseCategories(
            fields = Fields.COURSE_CATEGORIES_FIELDS), false)
    }

    override fun getCoursesByCategoryId(id: String,
                                        orderBy: String,
                                        offset: Int): Observable<List<CoursePojo>> {
        // Course lists use a fixed page size of 24, as do getMyStudyCourse and
        // getCoursesBySearchTag.
        return load(service.getCoursesByCategoryId(
            id = id,
            orderBy = orderBy,
            offset = offset,
            limit = 24,
            fields = Fields.COURSES_FIELDS))
    }

    override fun getCourseCategoryDetail(id: String): Observable<CourseCategoryPojo ?> {
        // The detail call reuses the category selector, so a single category carries the same
        // image, cover and sub_categories fields as the lists.
        return load(service.getCourseCategoryDetail(
            id = id,
            fields = Fields.COURSE_CATEGORIES_FIELDS))
    }

    override fun getMyStudyCourse(offset: Int): Observable<List<CoursePojo>> {
        return load(service.getMyStudyCourse(
            offset = offset,
            limit = 24,
            fields = Fields.COURSES_FIELDS))
    }

    override fun getStudyRecord(type: String,
                                courseId: Int,
                                catalogId: Int): Observable<StudyRecordPojo?> {
        return load(service.getStudyRecord(
            type = type,
            courseId = courseId,
            catalogId = catalogId,
            fields = Fields.STUDY_RECORD_FILEDS))
    }

    override fun getUserStudyRecord(): Observable<StudyRecordPojo?> {
        // type is fixed to user_weekly_record here. getStudyRecord instead takes type, course and
        // catalog from the caller.
        return load(service.getUserStudyRecord(
            type = "user_weekly_record",
            fields = Fields.STUDY_RECORD_FILEDS))
    }

    override fun getCoursesBySearchTag(keyword: String,
                                       sort: String,
                                       type: String,
                                       offset: Int): Observable<List<CoursePojo>> {
        return load(service.getCoursesBySearchTag(
            keyword = keyword,
            sort = sort,
            type = type,
            offset = offset,
            limit = 24,
            fields = Fields.COURSES_FIELDS))
    }

    object Fields: BaseField(){

        private var studyRecordFields = "{duration,course_count,percent}"
        /**
         * image is requested with getImageSize(0.4f, 640) and cover with getImageSize(1.0f, 640).
         * Both are nested under their own size key.
         */
        private val courseCategoriesFields = "{id,name,is_hot,image{${getImageSize(0.4f, 640)}{url,width,height}},cover{${getImageSize(1.0f, 640)}{url,width,height}},cover_app_route,sub_categories{id,name}}"
        /**
         * One selector covers both course shapes: online_course with its catalogs, and
         * normal_course with its author. Every course query asks for both.
         */
        private val coursesFields = "{id,online_course{id,title,status,lesson_time,create_time,attendance_count,limited_count,cover{${getImageSize(0.4f, 640)}{url,width,height}},catalogs{type,title,subtitle,app_route,start_time},diamond_coins,record_title,percent},normal_course{course_id,record_title,percent,title, author{uid,nickname}, paid_count,view_count,front_cover{${getImageSize(0.4f, 640)}{url,width,height}},is_free,content,diamond_coins}}"




        /**
         * These getters return strings fixed when Fields is first initialised, so getImageSize
         * runs once rather than per request.
         */
        val STUDY_RECORD_FILEDS: String
            get() = studyRecordFields

        val COURSE_CATEGORIES_FIELDS: String
            get() = courseCategoriesFields

        val COURSES_FIELDS: String
            get() = coursesFields


    }

}
