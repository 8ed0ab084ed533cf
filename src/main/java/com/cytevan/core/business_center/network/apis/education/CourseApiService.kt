/*
 * Declares the education course endpoints as a Retrofit interface. Each method maps to a GET on a
 * path relative to the client's base URL, and Retrofit builds the URL from the @Path and @Query
 * arguments. Every method returns an unstarted Call whose body is wrapped in BaseBean. Nothing is
 * sent until the caller executes or enqueues that Call, and each Call can run only once.
 */
package com.cytevan.core.business_center.network.apis.education

import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo
import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo
import com.cytevan.core.business_center.models.base.BaseBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CourseApiService {

    @GET("education/course_categories.json")
    fun getCourseCategories(
        @Query("fields") fields: String
    ): Call<BaseBean<List<CourseCategoryPojo>>>

    /**
     * Shares its path with getHotCourseCategoriesWithoutLimit; the only difference is that this
     * one also sends a limit parameter.
     */
    @GET("education/course_categories/hot.json")
    fun getHotCourseCategories(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<CourseCategoryPojo>>>

    @GET("education/course_categories/hot.json")
    fun getHotCourseCategoriesWithoutLimit(
        @Query("offset") offset: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<CourseCategoryPojo>>>

    /**
     * The id is substituted into the {id} path segment, which Retrofit URL-encodes by default.
     */
    @GET("education/course_categories/{id}.json")
    fun getCourseCategoryDetail(
        @Path("id") id: String,
        @Query("fields") fields: String
    ): Call<BaseBean<CourseCategoryPojo>>

    @GET("education/course_categories/{id}/courses.json")
    fun getCoursesByCategoryId(
        @Path("id") id: String,
        @Query("orderby") orderBy: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<CoursePojo>>>

    /**
     * Takes the same paging and fields arguments as getCoursesByCategoryId, adds keyword and type,
     * and sends its ordering as sort rather than orderby.
     */
    @GET("education/course/search/course.json")
    fun getCoursesBySearchTag(
        @Query("keyword") keyword: String,
        @Query("sort") sort: String,
        @Query("type") type: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<CoursePojo>>>


    /**
     * Uses the same record.json path as getUserStudyRecord but also sends course_id and
     * catalog_id.
     */
    @GET("education/course/study/record.json")
    fun getStudyRecord(
        @Query("type") type: String,
        @Query("course_id") courseId: Int,
        @Query("catalog_id") catalogId: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<StudyRecordPojo>>

    @GET("education/course/study/record.json")
    fun getUserStudyRecord(
        @Query("type") type: String,
        @Query("fields") fields: String
    ): Call<BaseBean<StudyRecordPojo>>

    @GET("education/course/study/courses.json")
    fun getMyStudyCourse(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<CoursePojo>>>
}
