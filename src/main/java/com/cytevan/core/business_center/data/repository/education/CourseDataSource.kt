/*
 * Declares the education contract for courses, categories, tags, homework, comments, reviews,
 * praise, collections, study records, a countdown and third-party payment, each exposed as an
 * RxJava 1 Observable. The Factory companion builds the implementation as a CourseRepository wired
 * with the context from AppContextHelper, and it also holds the payment-type string constants.
 * Most list calls page with an Int offset, often paired with a pageSize.
 */
package com.cytevan.core.business_center.data.repository.education

import com.cytevan.core.business_center.data.pojo.education.Countdown
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo
import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ReviewModel
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.community.CourseTagModel
import com.cytevan.core.business_center.models.community.HomeworkModel
import com.cytevan.core.business_center.models.education.CoursePayInfoModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper

import rx.Observable

/**
 * CourseRepository 接口定义
 * 对外接口
 */

interface CourseDataSource {

    /**
     * The companion serves both as the Provider for this interface and as the holder of shared
     * constants.
     */
    companion object Factory : Provider<CourseDataSource>() {
        /**
         * As const vals in the companion these are compile-time strings reachable as
         * CourseDataSource.PAY_TYPE_WECHAT or PAY_TYPE_ALIPAY; postCourseThirdPay takes
         * paymentType as a plain String?, so its signature does not restrict it to these two
         * values.
         */
        const val PAY_TYPE_WECHAT = "wechat"
        const val PAY_TYPE_ALIPAY = "alipay"

        /**
         * Each call constructs a new CourseRepository, passing whatever context
         * AppContextHelper.getContext() returns at that moment.
         */
        override fun create(): CourseDataSource {
            return CourseRepository(AppContextHelper.getContext())
        }
    }


    /**
     * courseId and catalogId are Ints here, whereas most other course calls take courseId as a
     * nullable String; getUserStudyRecord takes no arguments but returns the same StudyRecordPojo
     * type.
     */
    fun getStudyRecord(type: String, courseId: Int, catalogId: Int): Observable<StudyRecordPojo>

    /**
     * courseId and map may be null according to the signature, and paging uses offset together
     * with an explicit pageSize.
     */
    fun getComments(courseId: String?, offset: Int, pageSize: Int, map: Map<String, String>?): Observable<List<CommentModel>>

    fun getCourse(courseId: String?): Observable<CourseModel>

    fun getCourseCategories(): Observable<List<CourseCategoryPojo>>
    fun getCourseCategoryDetail(id: String): Observable<CourseCategoryPojo>
    /**
     * getMyStudyCourse pages by offset alone and has no pageSize parameter.
     */
    fun getMyStudyCourse(offset: Int): Observable<List<CoursePojo>>
    fun getUserStudyRecord(): Observable<StudyRecordPojo>

    /**
     * The two hot-category calls differ only in whether a limit is supplied; both still take an
     * offset.
     */
    fun getHotCourseCategories(limit: Int, offset: Int): Observable<List<CourseCategoryPojo>>

    fun getHotCourseCategoriesWithoutLimit(offset: Int): Observable<List<CourseCategoryPojo>>

    fun getCoursesByCategoryId(id: String, orderBy: String, offset: Int): Observable<List<CoursePojo>>

    /**
     * All search criteria here are non-null strings besides the Int offset, unlike searchCourses
     * below, whose keyword may be null.
     */
    fun getCoursesBySearchTag(keyword: String, sort: String, type: String, offset: Int): Observable<List<CoursePojo>>

    fun getCoursesByTag(offset: Int, pageSize: Int, tag: String?): Observable<List<CourseModel>>

    fun getHomeworkList(courseId: String?, offset: Int, pageSize: Int): Observable<List<HomeworkModel>>

    fun getPaidCourses(offset: Int, pageSize: Int, needCharge: Boolean): Observable<List<CourseModel>>

    fun getComment(commentId: String?, map: Map<String, String>?): Observable<CommentModel>

    fun getCourseTagDetailById(tagId: String?): Observable<CourseTagModel>

    /**
     * Course praise and collect come only as add/delete pairs with Observable<Void> results, with
     * no V4 variants like those in the topic contract.
     */
    fun postPraise(courseId: String?): Observable<Void>

    fun postCollect(courseId: String?): Observable<Void>

    fun getCourseTag(tag: String?): Observable<CourseTagModel>

    fun postComments(courseId: String?, map: Map<String, String>?): Observable<CommentModel>

    /**
     * Takes an Int rating and nullable content alongside the comment id and optional map, and
     * emits a ReviewModel instead of a CommentModel.
     */
    fun postReview(commentId: String?, map: Map<String, String>?, rating: Int, content: String?): Observable<ReviewModel>

    fun deletePraise(courseId: String?): Observable<Void>

    fun deleteCollect(courseId: String?): Observable<Void>

    fun deleteComment(commentId: String?): Observable<Void>

    fun getCoursesByTagId(offset: Int, pageSize: Int, tagId: String?): Observable<List<CourseModel>>

    /**
     * Compared with getCoursesByTag, this variant adds isReadCacheEnable and errorToast, both
     * required with no default.
     */
    fun getIndexCoursesByTag(offset: Int, pageSize: Int, tag: String?, isReadCacheEnable: Boolean, errorToast: Boolean): Observable<List<CourseModel>>

    fun searchCourses(offset: Int, pageSize: Int, keyword: String?): Observable<List<CourseModel>>

    /**
     * 获取当前用户最近一期，第一节课（类型：直播）的时间
     */
    fun getCourseWantCountdown(): Observable<Countdown>

    /**
     * Both map and fields are nullable, so a call that supplies only offset and pageSize is valid
     * at the type level.
     */
    fun getCourses(offset: Int, pageSize: Int, map: Map<String, String>?, fields: String?): Observable<List<CourseModel>>

    /**
     * 学习中心-社区课程 获取我要学页面的课程
     */
    fun getGroupsCourses(groupId: String?, offset: Int, pageSize: Int, useCache: Boolean): Observable<List<CourseModel>>

    /**
     * 获取第三方支付预付单
     */
    fun postCourseThirdPay(paymentType: String?, courseId: String?, courseType: String?): Observable<CoursePayInfoModel>
}
