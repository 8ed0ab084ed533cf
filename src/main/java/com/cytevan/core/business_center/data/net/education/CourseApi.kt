/*
 * Declares the HTTP endpoints for courses, course comments and reviews, homework, categories,
 * tags, search, course orders and study records as Retrofit-annotated methods. Each method returns
 * an unsent Call around a BaseBean or BaseListBean. Several methods share one path and differ only
 * in the query parameters they send, so the parameter set selects what the request asks for.
 * Paging uses integer offset and, where present, limit parameters, and most methods take a fields
 * string. The companion Factory picks CourseApiMiddleware when XCompat.isKotlinProxyConflict is
 * true and a ServiceFactory-built implementation otherwise.
 */
package com.cytevan.core.business_center.data.net.education

import com.cytevan.core.business_center.data.pojo.education.Countdown
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo
import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ReviewModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.community.CourseTagModel
import com.cytevan.core.business_center.models.community.HomeworkModel
import com.cytevan.core.business_center.models.education.CoursePayInfoModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CourseApi {
    /**
     * offset and limit are fixed query parameters, and map adds any further entries. A map key
     * equal to one of them sends that parameter twice.
     */
    @GET("/v1/courses/{courseId}/comments.json")
    fun getComments(
        @Path("courseId") courseId: String,
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<CommentModel>>

    @FormUrlEncoded
    @POST("/v1/courses/{courseId}/comments.json")
    fun postComments(
        @Path("courseId") courseId: String,
        @FieldMap map: Map<String, String>,
        @Field("fields") fields: String,
    ): Call<BaseBean<CommentModel>>

    /**
     * getCourses, getPaidCourses and getCoursesByTag all call this same path. This variant accepts
     * arbitrary extra filters through map.
     */
    @GET("/v1/courses.json")
    fun getCourses(
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<CourseModel>>

    @GET("/v1/courses/{courseId}/homeworks.json")
    fun getHomeworkList(
        @Path("courseId") courseId: String,
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @Query("fields") fields: String,
    ): Call<BaseListBean<HomeworkModel>>

    /**
     * need_charge is a Boolean, so Retrofit's default string conversion puts true or false into
     * the query.
     */
    @GET("/v1/courses.json")
    fun getPaidCourses(
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @Query("need_charge") needCharge: Boolean,
        @Query("fields") fields: String,
    ): Call<BaseListBean<CourseModel>>

    /**
     * Collect and praise each pair a POST that adds with a DELETE on the same path that removes.
     */
    @POST("/v1/courses/{courseId}/collect.json")
    fun postCollect(@Path("courseId") courseId: String): Call<BaseBean<Void>>

    @DELETE("/v1/courses/{courseId}/collect.json")
    fun deleteCollect(@Path("courseId") courseId: String): Call<BaseBean<Void>>

    @FormUrlEncoded
    @POST("/v1/courses/{courseId}/praise.json")
    fun postPraise(@Path("courseId") courseId: String, @Field("fields") fields: String): Call<BaseBean<Void>>

    /**
     * fields travels as a query parameter on this DELETE but as a form field on the POST praise
     * above.
     */
    @DELETE("/v1/courses/{courseId}/praise.json")
    fun deletePraise(@Path("courseId") courseId: String, @Query("fields") fields: String): Call<BaseBean<Void>>

    @GET("/v1/course/comments/{commentId}.json")
    fun getComment(
        @Path("commentId") commentId: String,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseBean<CommentModel>>

    @DELETE("/v1/course/comments/{commentId}.json")
    fun deleteComment(@Path("commentId") commentId: String): Call<BaseBean<Void>>

    /**
     * Posts a review against a comment id, with the map entries and fields in the form body. The
     * created ReviewModel comes back.
     */
    @FormUrlEncoded
    @POST("/v1/course/comments/{commentId}/review.json")
    fun postReview(
        @Path("commentId") commentId: String,
        @FieldMap map: Map<String, String>,
        @Field("fields") fields: String,
    ): Call<BaseBean<ReviewModel>>

    /**
     * @param tag 课程标签
     */
    @GET("/v1/courses.json")
    fun getCoursesByTag(
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @Query("tag") tag: String,
        @Query("fields") fields: String,
    ): Call<BaseListBean<CourseModel>>

    @GET("/v1/groups/{groupId}/courses.json")
    fun getGroupsCourses(
        @Path("groupId") groupId: String,
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @Query("fields") fields: String,
    ): Call<BaseListBean<CourseModel>>

    @GET("/v1/courses/{courseId}.json")
    fun getCourse(@Path("courseId") courseId: String, @Query("fields") fields: String): Call<BaseBean<CourseModel>>

    /**
     * Creates a course order. All four values go as form fields, and the result is a
     * CoursePayInfoModel.
     */
    @FormUrlEncoded
    @POST("/v3/education/course/orders.json")
    fun postCourseThirdPay(
        @Field("payment_type") paymentType: String,
        @Field("course_id") courseId: String,
        @Field("course_type") courseType: String,
        @Field("fields") fields: String,
    ): Call<BaseBean<CoursePayInfoModel>>
    /**
     * Sends no parameters at all, not even fields.
     */
    @GET("/v1/course_want_countdown.json")
    fun getCourseWantCountdown(): Call<BaseBean<Countdown>>

    @GET("/v1/course_tag.json")
    fun getCourseTag(
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseBean<CourseTagModel>>

    /**
     * orderBy is sent under the lower-case key orderby. Results come as a plain list inside
     * BaseBean, not as a BaseListBean.
     */
    @GET("/v3/education/course_categories/{id}/courses.json")
    fun getCoursesByCategoryId(
        @Path("id") id: String,
        @Query("orderby") orderBy: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<CoursePojo>>>

    @GET("/v3/education/course_categories.json")
    fun getCourseCategories(@Query("fields") fields: String): Call<BaseBean<List<CourseCategoryPojo>>>

    @GET("/v3/education/course_categories/{id}.json")
    fun getCourseCategoryDetail(
        @Path("id") id: String,
        @Query("fields") fields: String,
    ): Call<BaseBean<CourseCategoryPojo>>

    @GET("/v3/education/course_categories/hot.json")
    fun getHotCourseCategories(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<CourseCategoryPojo>>>

    /**
     * Same path as getHotCourseCategories, but limit is left out of the query entirely, so the
     * page size is whatever the server applies.
     */
    @GET("/v3/education/course_categories/hot.json")
    fun getHotCourseCategoriesWithoutLimit(
        @Query("offset") offset: Int,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<CourseCategoryPojo>>>

    @GET("/v3/education/course/course_tags/{id}.json")
    fun getCourseTagDetailById(
        @Path("id") tagId: String,
        @Query("fields") fields: String,
    ): Call<BaseBean<CourseTagModel>>

    /**
     * All six values are sent as query parameters. Retrofit URL-encodes them, so keyword may
     * contain spaces or non-ASCII text.
     */
    @GET("/v3/education/course/search/course.json")
    fun getCoursesBySearchTag(
        @Query("keyword") keyword: String,
        @Query("sort") sort: String,
        @Query("type") type: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<CoursePojo>>>

    /**
     * Lists the current user's study courses, paged by offset and limit, as a plain list inside
     * BaseBean.
     */
    @GET("/v3/education/course/study/courses.json")
    fun getMyStudyCourse(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<CoursePojo>>>

    /**
     * 获取用户课程学习记录
     * @param [type] 学习记录类型
     * @param [courseId] 课程id
     * @param [catalogId] 目录Id
     * @param [fields] 指定返回字段
     */
    @GET("/v3/education/course/study/record.json")
    fun getStudyRecord(
        @Query("type") type: String,
        @Query("course_id") courseId: Int,
        @Query("catalog_id") catalogId: Int,
        @Query("fields") fields: String,
    ): Call<BaseBean<StudyRecordPojo>>

    /**
     * 获取用户学习记录
     * @param [type] 学习记录类型
     * @param [fields] 指定返回字段
     */
    @GET("/v3/education/course/study/record.json")
    fun getUserStudyRecord(
        @Query("type") type: String,
        @Query("fields") fields: String
    ) : Call<BaseBean<StudyRecordPojo>>

    /**
     * Named companion extending Provider, so create is reached through CourseApi itself.
     */
    companion object Factory: Provider<CourseApi>() {
        override fun create(): CourseApi {
            // When XCompat.isKotlinProxyConflict is true, a CourseApiMiddleware instance is
            // returned. Otherwise ServiceFactory builds the implementation from this interface's
            // annotations.
            val courseApi = if (XCompat.isKotlinProxyConflict) {
                CourseApiMiddleware()
            } else {
                ServiceFactory.getInstance().createDynamic(CourseApi::class.java)
            }
            return courseApi
        }
    }
}
