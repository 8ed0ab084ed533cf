/*
 * Sends course-related requests through CourseApi and hands each result back as an rx Observable:
 * course lists and details, categories, tags, comments, reviews, homework, study records,
 * collects, praises and payment. The companion object Fields holds the field-selection strings,
 * and every method passes one of them (or a caller-given one) alongside its own arguments. Null
 * ids and keywords become empty strings before the call, and optional option maps are copied into
 * a new ArrayMap first. Paged v1 list endpoints finish with loadV1ListSchedulable, the rest with
 * loadSchedulable. The only state is the injected courseApi, so the methods can be called in any
 * order.
 */
package com.cytevan.core.business_center.data.repository.education

import android.content.Context
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.data.net.education.CourseApi
import com.cytevan.core.business_center.data.pojo.education.Countdown
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo
import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ReviewModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.community.CourseTagModel
import com.cytevan.core.business_center.models.community.HomeworkModel
import com.cytevan.core.business_center.models.education.CoursePayInfoModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

/**
 * courseApi defaults to CourseApi.Factory.get(), but a caller can pass its own CourseApi and every
 * request in this class then goes through it.
 */
class CourseRepository(context: Context, private val courseApi: CourseApi = CourseApi.Factory.get()) :
    BaseRepository(context), CourseDataSource {

    /**
     * These values are computed once, when the companion is first initialized; the ones built with
     * BaseModel helpers take their field names from the model classes rather than from fixed text.
     */
    companion object Fields : BaseField() {

        val COURSE_FIELDS: String = BaseModel.tofieldToString(CourseModel::class.java)

        /**
         * Each list[] string names the fields wanted inside every list item, and every one of them
         * is used only by calls that end in loadV1ListSchedulable.
         */
        val COURSE_LIST_SEARCH_FIELDS: String = BaseModel.getChildFields("list[]", "course_id,title,front_cover.m(340|webp),author.nickname,course_tags[].name")

        val COURSE_LIST_FIELDS_BY_TAG: String = BaseModel.getChildFields("list[]", "title,create_time,front_cover.m(340|webp),course_id")

        val COURSE_INDEX_LIST_FIELDS_BY_TAG: String = BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),course_id,is_free,diamond_coins,create_time,view_count")

        val COURSE_TAG_FIELDS: String = BaseModel.tofieldToString(CourseTagModel::class.java)

        val GROUP_COURSE_LIST_FIELDS: String = BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),course_id")

        val COMMENT_LIST_FIELDS: String = BaseModel.getChildFields("list[]", "review.rating,review.content,review.user.nickname,review.desc,can_review," + BaseModel.tofieldToSpecialString(CommentModel::class.java))

        /**
         * COMMENT_FIELDS is the same text as COMMENT_LIST_FIELDS but without the list[] wrapper,
         * because getComment asks for a single comment.
         */
        val COMMENT_FIELDS: String = "review.rating,review.content,review.user.nickname,review.desc,can_review," + BaseModel.tofieldToSpecialString(CommentModel::class.java)

        /**
         * COMMENT_POST_FIELDS drops the review.* parts and keeps only can_review plus the comment
         * model's fields.
         */
        val COMMENT_POST_FIELDS: String = "can_review," + BaseModel.tofieldToSpecialString(CommentModel::class.java)

        val HOMEWORK_LIST_FIELDS: String = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(HomeworkModel::class.java))

        val REVIEW_POST_FIELDS: String = BaseModel.tofieldToSpecialString(ReviewModel::class.java)

        /**
         * This and the brace-style strings below are used only by calls that end in
         * loadSchedulable and return the Pojo types.
         */
        val STUDY_RECORD_FILEDS: String = "{duration,course_count,percent}"

        /**
         * The same category string serves the category list, category detail and both hot-category
         * calls, so changing it changes all four.
         */
        val COURSE_CATEGORIES_FIELDS: String = "{id,name,is_hot,image{${m(0.4f, 640)}{url,width,height}},cover{${m(1f, 640)}{url,width,height}},cover_app_route,sub_categories{id,name}}"

        /**
         * One item can carry an online_course and a normal_course sub-object, each with its own
         * fields; getCoursesByCategoryId, getCoursesBySearchTag and getMyStudyCourse all use this
         * string.
         */
        val COURSES_FIELDS: String = "{id,online_course{id,title,status,lesson_time,create_time,attendance_count,limited_count,cover{${m(0.4f, 640)}{url,width,height}},catalogs{type,title,subtitle,app_route,start_time},diamond_coins,record_title,percent},normal_course{course_id,record_title,percent,title, author{uid,nickname}, paid_count,view_count,front_cover{${m(0.4f, 640)}{url,width,height}},is_free,content,diamond_coins}}"

        /**
         * These two can be const because they are plain literals, while the vals above need
         * function calls or string templates at initialization.
         */
        const val PAY_FIELDS = "order_id,pay_info"

        const val COURSE_DETAIL_IN_TAG_FIELDS = "{name,desc,cover,cover{l(w:1080,format:\"webp\"){url,width,height,app_route},s(w:1080,format:\"webp\"){url,width,height,app_route},m(w:1080,format:\"webp\"){url,width,height}}}"
    }


    /**
     * Like most methods here, a null id is not rejected: the call is still made, with an empty
     * string as the id.
     */
    override fun deleteCollect(courseId: String?): Observable<Void> {
        return courseApi.deleteCollect(courseId?:"").loadSchedulable()
    }

    override fun deleteComment(commentId: String?): Observable<Void> {
        return courseApi.deleteComment(commentId?:"").loadSchedulable()
    }

    override fun deletePraise(courseId: String?): Observable<Void> {
        // deletePraise and postPraise both pass an empty string as the second argument.
        return courseApi.deletePraise(courseId?:"", "").loadSchedulable()
    }

    override fun getComment(commentId: String?, option: Map<String, String>?): Observable<CommentModel> {
        // Copying into a new ArrayMap turns a null option into an empty map and keeps the caller's
        // map out of the request.
        val map = ArrayMap<String, String>()
        if (option != null) {
            map.putAll(option)
        }

        return courseApi.getComment(commentId?:"", map, Fields.COMMENT_FIELDS).loadSchedulable()
    }

    override fun getComments(courseId: String?, offset: Int, pageSize: Int, option: Map<String, String>?): Observable<List<CommentModel>> {
        val map = ArrayMap<String, String>()
        if (option != null) {
            map.putAll(option)
        }

        return courseApi.getComments(courseId ?: "", offset, pageSize, map, Fields.COMMENT_LIST_FIELDS).loadV1ListSchedulable()
    }


    override fun getCourse(courseId: String?): Observable<CourseModel> {

        return courseApi.getCourse(courseId?:"", Fields.COURSE_FIELDS).loadSchedulable()
    }

    override fun getCourseCategories(): Observable<List<CourseCategoryPojo>> {
        // The category list and both hot-category calls pass isNeedCache = false, and every other
        // loadSchedulable call keeps the default.
        return courseApi.getCourseCategories(Fields.COURSE_CATEGORIES_FIELDS).loadSchedulable(isNeedCache = false)
    }

    override fun getCourseCategoryDetail(id: String): Observable<CourseCategoryPojo> {
        return courseApi.getCourseCategoryDetail(id, Fields.COURSE_CATEGORIES_FIELDS).loadSchedulable()
    }

    override fun getCourseTag(tag: String?): Observable<CourseTagModel> {
        // The tag goes in a one-entry map under the key "tag", and null becomes "".
        return courseApi.getCourseTag(mapOf("tag" to (tag ?: "")), Fields.COURSE_TAG_FIELDS).loadSchedulable()
    }

    override fun getCourseTagDetailById(tagId: String?): Observable<CourseTagModel> {
        return courseApi.getCourseTagDetailById(tagId ?: "", COURSE_DETAIL_IN_TAG_FIELDS).loadSchedulable()
    }

    override fun getCourseWantCountdown(): Observable<Countdown> {
        return courseApi.getCourseWantCountdown().loadSchedulable()
    }

    override fun getCoursesByTagId(offset: Int, pageSize: Int, tagId: String?): Observable<List<CourseModel>> {
        // This uses the same getCourses endpoint as the general listing, filtered by a single
        // tag_id entry, just as searchCourses uses it with search_keyword.
        return courseApi.getCourses(offset, pageSize, mapOf("tag_id" to (tagId ?: "")), COURSE_LIST_FIELDS_BY_TAG).loadV1ListSchedulable()
    }

    override fun getCourses(offset: Int, pageSize: Int, option: Map<String, String>?, fields: String?): Observable<List<CourseModel>> {
        val map = ArrayMap<String, String>()
        if (option != null) {
            map.putAll(option)
        }

        // Here the field selection comes from the caller, with null becoming "", whereas every
        // other method fixes its own fields.
        return courseApi.getCourses(offset, pageSize, map, fields ?: "").loadV1ListSchedulable()
    }

    override fun getCoursesByCategoryId(id: String, orderBy: String, offset: Int): Observable<List<CoursePojo>> {
        // The page size is fixed at 24, as it is in getCoursesBySearchTag and getMyStudyCourse, so
        // callers only choose the offset.
        return courseApi.getCoursesByCategoryId(id, orderBy, offset, 24, COURSES_FIELDS).loadSchedulable()
    }

    override fun getCoursesBySearchTag(keyword: String, sort: String, type: String, offset: Int): Observable<List<CoursePojo>> {
        return courseApi.getCoursesBySearchTag(keyword, sort, type, offset, 24, COURSES_FIELDS).loadSchedulable()
    }

    override fun getCoursesByTag(offset: Int, pageSize: Int, tag: String?): Observable<List<CourseModel>> {
        return courseApi.getCoursesByTag(offset, pageSize, tag?:"", COURSE_LIST_FIELDS_BY_TAG).loadV1ListSchedulable()
    }

    override fun getGroupsCourses(groupId: String?, offset: Int, pageSize: Int, useCache: Boolean): Observable<List<CourseModel>> {
        // The caller's useCache is passed as the first argument to loadV1ListSchedulable, and the
        // second is always true.
        return courseApi.getGroupsCourses(groupId?:"", offset, pageSize, GROUP_COURSE_LIST_FIELDS).loadV1ListSchedulable(useCache, true)
    }

    override fun getHomeworkList(courseId: String?, offset: Int, pageSize: Int): Observable<List<HomeworkModel>> {
        return courseApi.getHomeworkList(courseId?:"", offset, pageSize, HOMEWORK_LIST_FIELDS).loadV1ListSchedulable()
    }

    override fun getIndexCoursesByTag(offset: Int, pageSize: Int, tag: String?, isReadCacheEnable: Boolean, errorToast: Boolean): Observable<List<CourseModel>> {
        // This uses the same endpoint as getCoursesByTag but asks for the richer index field set,
        // which adds is_free, diamond_coins and view_count. The caller also decides the cache-read
        // and errorToast arguments.
        return courseApi.getCoursesByTag(offset, pageSize, tag?:"", COURSE_INDEX_LIST_FIELDS_BY_TAG).loadV1ListSchedulable(isReadCacheEnable, true, errorToast)
    }

    override fun getHotCourseCategories(limit: Int, offset: Int): Observable<List<CourseCategoryPojo>> {
        return courseApi.getHotCourseCategories(limit, offset, Fields.COURSE_CATEGORIES_FIELDS).loadSchedulable(isNeedCache = false)
    }

    override fun getHotCourseCategoriesWithoutLimit(offset: Int): Observable<List<CourseCategoryPojo>> {
        return courseApi.getHotCourseCategoriesWithoutLimit(offset, Fields.COURSE_CATEGORIES_FIELDS).loadSchedulable(isNeedCache = false)
    }

    override fun getMyStudyCourse(offset: Int): Observable<List<CoursePojo>> {
        return courseApi.getMyStudyCourse(offset, 24, COURSES_FIELDS).loadSchedulable()
    }

    override fun getPaidCourses(offset: Int, pageSize: Int, needCharge: Boolean): Observable<List<CourseModel>> {
        // Paid courses reuse the index field set, so they return the same item fields as
        // getIndexCoursesByTag.
        return courseApi.getPaidCourses(offset, pageSize, needCharge, COURSE_INDEX_LIST_FIELDS_BY_TAG).loadV1ListSchedulable()
    }

    override fun getStudyRecord(type: String, courseId: Int, catalogId: Int): Observable<StudyRecordPojo> {
        return courseApi.getStudyRecord(type, courseId, catalogId, STUDY_RECORD_FILEDS).loadSchedulable()
    }

    override fun getUserStudyRecord(): Observable<StudyRecordPojo> {
        // The record type is fixed to "user_weekly_record" here, while getStudyRecord takes the
        // type from its caller.
        return courseApi.getUserStudyRecord("user_weekly_record", STUDY_RECORD_FILEDS).loadSchedulable()
    }

    override fun postCollect(courseId: String?): Observable<Void> {
        return courseApi.postCollect(courseId?:"").loadSchedulable()
    }

    override fun postComments(courseId: String?, option: Map<String, String>?): Observable<CommentModel> {
        val map = ArrayMap<String, String>()
        if (option != null) {
            map.putAll(option)
        }

        return courseApi.postComments(courseId?:"", map, COMMENT_POST_FIELDS).loadSchedulable()
    }

    override fun postCourseThirdPay(paymentType: String?, courseId: String?, courseType: String?): Observable<CoursePayInfoModel> {
        // A null paymentType falls back to "alipay", while a null course id or course type becomes
        // "".
        return courseApi.postCourseThirdPay(paymentType?:"alipay", courseId?:"", courseType?:"", PAY_FIELDS).loadSchedulable()
    }

    override fun postPraise(courseId: String?): Observable<Void> {
        return courseApi.postPraise(courseId?: "", "").loadSchedulable()
    }

    /**
     * Example: option {a=1}, rating 4 and content null give the map {a=1, rating=4}. A content key
     * is added only when content is non-null.
     */
    override fun postReview(commentId: String?, option: Map<String, String>?, rating: Int, content: String?): Observable<ReviewModel> {

        val map = ArrayMap<String, String>()
        if (option != null) {
            map.putAll(option)
        }

        // rating is set after putAll, so it replaces any "rating" entry already in option.
        map["rating"] = rating.toString()

        if (content != null) {
            map["content"] = content
        }

        return courseApi.postReview(commentId?:"", map, REVIEW_POST_FIELDS).loadSchedulable()
    }

    override fun searchCourses(offset: Int, pageSize: Int, keyword: String?): Observable<List<CourseModel>> {
        // The keyword is sent as a search_keyword filter on getCourses, and a null keyword becomes
        // "".
        return courseApi.getCourses(offset, pageSize, mapOf("search_keyword" to (keyword ?: "")), COURSE_LIST_SEARCH_FIELDS).loadV1ListSchedulable()
    }
}
