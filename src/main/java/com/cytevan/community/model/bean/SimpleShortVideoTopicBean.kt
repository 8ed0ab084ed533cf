/*
 * Holds the data for one short-video topic unit in a community feed and hands its dataId and a
 * fixed view type to BaseCommunityUnitModel. The generated data-class equals and hashCode are
 * replaced by hand-written ones that compare and hash the same chosen subset of fields. Fields
 * outside that subset, such as shortVideoCoverUrl, viewCountString, viewCount, groupId, groupIcon,
 * showSubscribeButton and isPromotion, never affect equality. Only five fields of shareEntity are
 * compared.
 */
package com.cytevan.community.model.bean

import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.models.ShareEntityModel

/**
 * JvmOverloads makes Java overloads that drop defaulted parameters from the end only. Defaulted
 * parameters placed before required ones, such as content and groupId, still have to be passed
 * from Java. likeAmount, collectCount, praised, collected and isFriend are vars that equals and
 * hashCode both read, so changing them in place changes the hash of a stored instance.
 */
data class SimpleShortVideoTopicBean @JvmOverloads constructor(
    override val dataId: String,
    override val avatarUrl: String,
    override val avatarHangingUrl: String,
    override val verifiedType: String,
    override val userId: String,
    override val name: String,
    override val postTime: String,
    override val stickTop: Boolean,
    override val content: String = "",
    override val tailTab: String,
    override val groupId: String = "",
    override val groupIcon: String = "",
    override val commentAmount: Int,
    override var likeAmount: Int,
    override var collectCount: Int,
    override var praised: Boolean,
    override var collected: Boolean,
    override val topicId: String ,
    override val appRoute: String,
    val shortVideoCoverUrl: String,
    val shortVideoUrl: String,
    val shortVideoWidth: Int,
    val shortVideoHeight: Int,
    val viewCountString: String = "",
    override val shareEntity: ShareEntityModel = ShareEntityModel(),
    override val shareAmount: Int = 0,
    override val hideTailAndOperation: Boolean = false,
    override val shareIds: List<String> = emptyList(),
    override val isOpus: Boolean = false,
    override val contentItem: TopicContentItemBean = TopicContentItemBean(),
    override val viewCount: Int = 0,
    override var showSubscribeButton: Boolean = false,
    /*推广标*/
    override var isPromotion: Boolean = false,
    override val authorWechatId: String = "",
    override var isFriend: Boolean = false,
    override val showFollowByWechatButton: Boolean = true
    ) : BaseCommunityUnitModel(dataId, 1048582) /* view type of the short video unit */ {
    // Two instances that differ only in fields missing from this list compare equal. For example,
    // a bean with viewCount 10 equals one with viewCount 500 when every listed field matches.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final as a data class, so comparing runtime classes rejects null and any
        // object that is not this bean.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as SimpleShortVideoTopicBean

        if (dataId != other.dataId) return false
        if (userId != other.userId) return false
        if (topicId != other.topicId) return false
        if (shareAmount != other.shareAmount) return false
        if (commentAmount != other.commentAmount) return false
        if (likeAmount != other.likeAmount) return false

        /*基础数据是否变化*/
        if (avatarUrl != other.avatarUrl) return false
        if (avatarHangingUrl != other.avatarHangingUrl) return false
        if (verifiedType != other.verifiedType) return false
        if (name != other.name) return false
        if (postTime != other.postTime) return false
        if (stickTop != other.stickTop) return false
        if (content != other.content) return false
        if (hideTailAndOperation != other.hideTailAndOperation) return false
        if (tailTab != other.tailTab) return false
        if (praised != other.praised) return false
        if (appRoute != other.appRoute) return false
        if (shareIds != other.shareIds) return false
        if (isOpus != other.isOpus) return false
        // shareEntity is compared through these five fields instead of its own equals, so
        // differences in its other fields are ignored.
        if (shareEntity.share_entity_id != other.shareEntity.share_entity_id) return false
        if (shareEntity.title != other.shareEntity.title) return false
        if (shareEntity.text != other.shareEntity.text) return false
        if (shareEntity.image_url != other.shareEntity.image_url) return false
        if (shareEntity.link_url != other.shareEntity.link_url) return false
        if (collected != other.collected) return false
        if (collectCount != other.collectCount) return false
        if (contentItem != other.contentItem) return false

        /*视频数据是否变化*/
        if (shortVideoUrl!= other.shortVideoUrl) return false
        if (shortVideoWidth != other.shortVideoWidth) return false
        if (shortVideoHeight != other.shortVideoHeight) return false
        if (this.authorWechatId != other.authorWechatId) return false
        if (this.isFriend != other.isFriend) return false
        if (showFollowByWechatButton != other.showFollowByWechatButton) return false
        return true
    }

    // The fields hashed here are exactly those compared in equals, so equal beans always produce
    // equal hashes.
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash. Int
        // arithmetic silently wraps on overflow.
        var result = dataId.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + avatarHangingUrl.hashCode()
        result = 31 * result + verifiedType.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + postTime.hashCode()
        result = 31 * result + stickTop.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + hideTailAndOperation.hashCode()
        result = 31 * result + tailTab.hashCode()
        // An Int's hash is its own value, so the count is added directly. With result 1 and
        // shareAmount 2, the step gives 31 * 1 + 2 = 33.
        result = 31 * result + shareAmount
        result = 31 * result + commentAmount
        result = 31 * result + likeAmount
        result = 31 * result + praised.hashCode()
        result = 31 * result + appRoute.hashCode()
        result = 31 * result + topicId.hashCode()
        result = 31 * result + shareIds.hashCode()
        result = 31 * result + isOpus.hashCode()
        // Only the same five shareEntity fields that equals compares are hashed, which keeps the
        // two methods consistent.
        result = 31 * result + shareEntity.share_entity_id.hashCode()
        result = 31 * result + shareEntity.title.hashCode()
        result = 31 * result + shareEntity.text.hashCode()
        result = 31 * result + shareEntity.image_url.hashCode()
        result = 31 * result + shareEntity.link_url.hashCode()
        result = 31 * result + collected.hashCode()
        result = 31 * result + collectCount
        result = 31 * result + contentItem.hashCode()

        // shortVideoWidth.hashCode() below returns the Int itself, just like the direct additions
        // used above.
        result = 31 * result + shortVideoUrl.hashCode()
        result = 31 * result + shortVideoWidth.hashCode()
        result = 31 * result + shortVideoHeight.hashCode()
        result = 31 * result + authorWechatId.hashCode()
        result = 31 * result + isFriend.hashCode()
        result = 31 * result + showFollowByWechatButton.hashCode()
        return result
    }
}
