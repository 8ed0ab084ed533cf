/*
 * Extends PostModel with topic counters, flags, group and share data, all read through getters
 * that default nulls to zero, false, empty text or new empty models. getCover picks a cover from
 * the inherited front cover and images. is_hot is kept private behind an accessor that defaults
 * null, and three overrides build field lists for the v1 api, each composing nested author, group,
 * share or video lists through getChildFields.
 */
package com.cytevan.core.business_center.models.community

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel

class TopicModel : PostModel() {
    var collect_count: Int? = null
        get() = field ?: 0
    var collected: Boolean? = null
        get() = field ?: false

    var group: GroupModel? = null
        get() = field ?: GroupModel()

    var praise_count: Int? = null
        get() = field ?: 0
    var praised: Boolean? = null
        get() = field ?: false
    var sns_share_entity: ShareEntityModel? = null
        get() = field ?: ShareEntityModel()
    var type: String? = null
        get() = field.orEmpty()

    // Front cover, falling back to the first image
    fun getCover(): ImageCollectionModel {
        // Example: with front_cover null and images [a, b], this gives a; with no images,
        // getOrNull(0) is null, so a new empty model is returned.
        return this.front_cover ?: images?.getOrNull(0) ?: ImageCollectionModel()
    }

    fun is_hot(): Boolean? {
        // Returns false for an unset flag, so the nullable return type never actually yields null.
        return is_hot ?: false
    }

    fun set_hot(is_hot: Boolean?) {
        this.is_hot = is_hot
    }

    /**
     * Gson fills this from either the shortVideo or the short_video JSON key.
     */
    @SerializedName(alternate = arrayOf("short_video"), value = "shortVideo")
    var shortVideo: VideoModel? = null
    /**
     * Private so that reads go through is_hot(), which maps null to false.
     */
    private var is_hot: Boolean? = null

    override fun tofieldString(): String {
        // Author fields add job-service flags and the recruitment_related small list to the user's
        // special list; the author avatar and friend flag are appended separately below.
        val userFields = "${UserModel::class.java.tofieldToSpecialString()},opened_job_service,has_resume,${"recruitment_related".getChildFields(RecruitmentRelatedModel::class.java.tofieldToSmallSpecialString())}"
        val fieldString = stringBuilder
            .append("topic_id,title,create_time,latest_response_time,is_hot,collected,praised,praise_count,comment_count,collect_count,comment_count,recommend_goods_count,view_count,content_url,")
            .append(",")
            .append("group".getChildFields(GroupModel::class.java.tofieldToSpecialString()))
            .append(",")
            .append("author".getChildFields(userFields))
            .append(",")
            .append("author.avatar.l(320|webp),author.is_friend")
            .append(",")
            .append("praise_users[]".getChildFields(UserModel::class.java.tofieldToSpecialString()))
            .append(",")
            .append("sns_share_entity".getChildFields(ShareEntityModel::class.java.tofieldToSpecialString()))
            .toString()
        return fieldString
    }

    override fun tofieldSpecialString(): String {
        // Unlike the full list, this one asks for summary, covers and images in two size variants,
        // plus the short video and recommend_time.
        val fieldString = stringBuilder
            .append("topic_id,title,summary,app_route,status,front_cover.m(640|webp),front_cover.l(1080|webp),covers[].m(640|webp),covers[].l(1080|webp),comment_count,view_count,praised,praise_count,latest_response_time,is_top,create_time")
            .append(",")
            .append("author".getChildFields(UserModel::class.java.tofieldToSpecialString()))
            .append(",")
            .append("recommend_time")
            .append(",")
            .append("images[]".getChildFields("m(640|webp),l(1080|webp)"))
            .append(",")
            .append("short_video".getChildFields(VideoModel::class.java.tofieldToString()))
            .append(",")
            .append("sns_share_entity".getChildFields(ShareEntityModel::class.java.tofieldToSpecialString()))
            .toString()
        return fieldString
    }

    override fun tofieldSmallSpecialString(): String {
        // Adds group, collected state and collect_count to the special list's core set, and drops
        // the short video, status and app_route.
        val fieldString = stringBuilder
            .append("topic_id,title,summary,front_cover.m(320|webp),front_cover.l(1080|webp),covers[].m(640|webp),covers[].l(1080|webp),comment_count,praised,praise_count,collected,collect_count,latest_response_time,create_time")
            .append(",")
            .append("author".getChildFields(UserModel::class.java.tofieldToSpecialString()))
            .append(",")
            .append("group".getChildFields(GroupModel::class.java.tofieldToSpecialString()))
            .append(",")
            .append("sns_share_entity".getChildFields(ShareEntityModel::class.java.tofieldToSpecialString()))
            .append(",")
            .append("recommend_time")
            .append(",")
            .append("images[]".getChildFields("m(640|webp),l(1080|webp)"))
            .toString()
        return fieldString
    }
}
