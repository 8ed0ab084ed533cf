/*
 * Holds one share as an immutable value: its text, author, cover, tags, counts, ownership and
 * collected flags, and related courses and shares. Every property has a default, so an instance
 * can be built from any subset of arguments. Unset fields read as null, zero or false.
 */
package com.cytevan.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.models.TagModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.community.ReferenceModel

/**
 * All twenty-two properties are val, so the generated copy is the way to change one. A missing
 * count, course_status or create_time reads the same as an actual zero.
 */
data class SharePojo(
        val share_id: String? = null,
        val content: String? = null,
        val collect_count: Int = 0,
        val corresponding_course: CourseModel? = null,
        val course_status: Int = 0,
        val course_wants_count: Int = 0,
        val course_wanted: Boolean = false,
        val is_owner: Boolean = false,
        val collected: Boolean = false,
        val tags: List<TagModel>?=null,
        val user: UserModel?=null,
        val cover: ImageCollectionModel?=null,
        val collect_users: List<UserModel>?=null,
        val similar_courses: List<CourseModel>?=null,
        val similar_shares: List<ShareModel>?=null,
        val sns_share_entity: ShareEntityModel?=null,
        val create_time: Double = 0.toDouble(),
        /**
         * 视频地址
         */
        val video_url: String? = null,
        /**
         * 参考
         */
        val reference: ReferenceModel? = null,
        val activity_banner: BannerModel? = null,
        val comment_count: Int = 0,
        val recommend_goods_count:Int=0
): BasePojo()
