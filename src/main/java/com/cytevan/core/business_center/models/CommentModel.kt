/*
 * Holds one comment with its reply, review, author, sub-comments and link buttons, and builds the
 * comma-separated field-path strings returned by its two tofield overrides. The two builders
 * append to the stringBuilder inherited from BaseModel. They fold in UserModel's special list
 * under the "user" path.
 */
package com.cytevan.core.business_center.models

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.community.LinkPojo
import com.cytevan.core.business_center.models.base.BaseModel

class CommentModel : KtBaseModel() {

    /**
     * Null reads as 0 here; the same pattern gives "" for strings, false for flags, and an empty
     * list or a new instance for objects, all without assigning the backing field.
     */
    var comment_id: Int? = null
        get() = if (field == null) 0 else field!!
    var create_time: Long? = null
        get() = if (field == null) 0 else field!!
    var content: String? = null
        get() = if (field == null) "" else field!!
    var images: List<ImageCollectionModel>? = null
        get() = if (field == null) ArrayList() else field
    var rating: String? = null
        get() = if (field == null) "" else field!!
    var review: ReviewModel? = null
        get() = if (field == null) ReviewModel() else field
    /**
     * Never returns null, so code that tests for a missing reply must use replyCommentIsNull
     * rather than a null check.
     */
    var reply_comment: CommentModel? = null
        get() = if (field == null) CommentModel() else field

    var user: UserModel? = null
        get() = if (field == null) UserModel() else field
    var praised: Boolean? = null
        get() = if (field == null) false else field!!
    var praise_count: Int? = null
        get() = if (field == null) 0 else field!!
    var is_sub_comment: Boolean? = null
        get() = if (field == null) false else field!!
    var order_id: String? = null
        get() = if (field == null) "" else field!!
    var can_review: Boolean? = null
        get() = if (field == null) false else field!!

    /**
     * Because comment_id reads 0 when unset, this yields "0" rather than "null".
     */
    val commentId: String
        get() = comment_id.toString()

    /**
     * While the field is null each read builds a new ArrayList, so adding to the returned list
     * stores nothing.
     */
    var sub_comments: MutableList<CommentModel>? = null
        get() = if (field == null) ArrayList() else field

    var at_user: UserModel? = null
        get() = if (field == null) UserModel() else field
    var floor: String? = null
        get() = if (field == null) "" else field

    var is_louzhu: Boolean? = null
        get() = if (field == null) false else field!!

    /**
     * Gson fills this from either JSON key; the private setter leaves deserialization as the only
     * writer in this class.
     */
    @SerializedName(value = "wechatConsultButton", alternate = ["wechat_consult_button"])
    var wechatConsultButton: LinkPojo? = null
        private set
    var hyperlink: LinkPojo? = null
        private set

    /**
     * True when there is no reply or its author's nickname is null or empty; the fallback
     * CommentModel carries a default UserModel, so the nickname test is what detects an absent
     * reply.
     */
    fun replyCommentIsNull(): Boolean {
        return reply_comment?.user?.nickname.isNullOrEmpty()
    }

    /**
     * An absent review is tested through a new ReviewModel, so the result then depends on that
     * model's default rating.
     */
    fun reviewRatingEqualZero(): Boolean {
        return review?.rating == 0
    }

    /**
     * Paths for the special variant: is_louzhu and both image entries at top level, no praise or
     * review fields, and a sub_comments[] block that also asks for the reply author's avatar.
     * Entries are joined with commas and no trailing comma; separators inside the two nested
     * blocks come from getChildFields.
     */
    override fun tofieldSpecialString(): String {
        return stringBuilder
            .append("comment_id").append(",")
            .append("create_time").append(",")
            .append("content").append(",")
            .append("is_louzhu").append(",")
            .append("floor").append(",")
            .append(BaseModel.getChildFields("user", BaseModel.tofieldToSpecialString(UserModel::class.java))).append(",")
            .append("reply_comment.user.nickname").append(",")
            .append("reply_comment.user.uid").append(",")
            .append("wechat_consult_button.icon").append(",")
            .append("wechat_consult_button.text").append(",")
            .append("wechat_consult_button.app_route").append(",")
            .append("hyperlink.text").append(",")
            .append("hyperlink.app_route").append(",")
            .append("images[].m(640|webp)").append(",")
            .append("images[].w(640|webp|1)").append(",")
            .append(BaseModel.getChildFields("sub_comments[]",
                "reply_comment.user.avatar.m(160|webp),reply_comment.user.nickname,reply_comment.user.uid,comment_id,create_time,content,images[].m(640|webp),images[].w(640|webp|1),user.nickname,user.uid,wechat_consult_button.icon,wechat_consult_button.text,wechat_consult_button.app_route,hyperlink.text,hyperlink.app_route"))
            .toString()
    }

    /**
     * Differs from the special list by adding praise_count, praised and the review's rating,
     * content and author nickname, and by dropping is_louzhu. At top level it asks only for the
     * first image entry, while sub-comments still get both.
     */
    override fun tofieldString(): String {
        return stringBuilder
            .append("comment_id").append(",")
            .append("create_time").append(",")
            .append("content").append(",")
            .append("praise_count").append(",")
            .append("praised").append(",")
            .append("review.rating").append(",")
            .append("review.content").append(",")
            .append("review.user.nickname").append(",")
            .append("floor").append(",")
            .append(BaseModel.getChildFields("user", BaseModel.tofieldToSpecialString(UserModel::class.java))).append(",")
            .append("reply_comment.user.nickname").append(",")
            .append("reply_comment.user.uid").append(",")
            .append("wechat_consult_button.icon").append(",")
            .append("wechat_consult_button.text").append(",")
            .append("wechat_consult_button.app_route").append(",")
            .append("hyperlink.text").append(",")
            .append("hyperlink.app_route").append(",")
            .append("images[].m(640|webp)").append(",")
            .append(BaseModel.getChildFields("sub_comments[]",
                "comment_id,create_time,content,images[].m(640|webp),images[].w(640|webp|1),user.nickname,user.uid,reply_comment.user.nickname,reply_comment.user.uid,wechat_consult_button.icon,wechat_consult_button.text,wechat_consult_button.app_route,hyperlink.text,hyperlink.app_route"))
            .toString()
    }
}
