/*
 * Describes an article from the v1 api, with getters that turn missing values into empty strings,
 * zeros, false or fresh empty models, so reads never return null. Two overrides build the
 * comma-separated field lists that requests ask for, and they compose nested lists from related
 * models through getChildFields.
 */
package com.cytevan.core.business_center.models.community

import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.KtBaseModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel
import com.cytevan.core.support.utils.XScreenUtil

open class ArticleModel : KtBaseModel() {

    var article_id: String? = null
        get() = field.orEmpty()
    /**
     * When the field is null, each read builds a new UserModel, so changes made to the returned
     * object are not kept.
     */
    var author: UserModel? = null
        get() = field ?: UserModel()
    var collected: Boolean? = null
        get() = field ?: false
    var comment_count: Int? = null
        get() = field ?: 0
    var content_url: String? = null
        get() = field.orEmpty()
    var create_time: Double? = null
        get() = field ?: 0.0
    var front_cover: ImageCollectionModel? = null
        get() = field ?: ImageCollectionModel()
    var praise_count: Int? = null
        get() = field ?: 0
    var praised: Boolean? = null
        get() = field ?: false
    var sns_share_entity: ShareEntityModel? = null
        get() = field ?: ShareEntityModel()
    var summary: String? = null
        get() = field.orEmpty()
    var tags: List<ArticleTagModel>? = null
        get() = field ?: ArrayList()
    var title: String? = null
        get() = field.orEmpty()
    var view_count: Int? = null
        get() = field ?: 0

    /**
     * The tags getter never returns null, so this is true both when no tags were set and when the
     * list is empty.
     */
    fun tagIsNull(): Boolean {
        return tags.isNullOrEmpty()
    }

    /**
     * Short list with only title, id, creation time and one front cover variant.
     */
    override fun tofieldSpecialString(): String {
        return "title,front_cover.m(340|webp),create_time,article_id"
    }

    override fun tofieldString(): String {
        // Author fields join the user's special list with extra flags, a cover variant sized by
        // the current screen width, and the recruitment_related small list.
        val userAuthorFields = "${UserModel::class.java.tofieldToSpecialString()},praised_count,topic_count,is_friend,cover.l(${XScreenUtil.getMAXWidth()}|webp),opened_job_service,has_resume,${"recruitment_related".getChildFields(RecruitmentRelatedModel::class.java.tofieldToSmallSpecialString())}"
        return stringBuilder
            .append("author".getChildFields(userAuthorFields))
            .append(",")
            .append("sns_share_entity".getChildFields(ShareEntityModel::class.java.tofieldToString()))
            .append(",")
            .append("front_cover.l(${XScreenUtil.getMAXWidth()}|webp)")
            .append(",")
            .append("tags[]".getChildFields(ArticleTagModel::class.java.tofieldToSpecialString()))
            .append(",")
            .append("article_id,title,create_time,praised,collected,praise_count,summary,view_count,comment_count,content_url")
            .toString()
    }


}
