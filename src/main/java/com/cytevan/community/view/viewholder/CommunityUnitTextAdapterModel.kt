/*
 * Holds the display data for one text-type community post unit and defines its own equality over a
 * chosen subset of that data. The primary constructor fills every field, with trailing defaults
 * for group, promotion, view-count and follow-button data, and passes dataId on to
 * BaseCommunityUnitModel. equals and hashCode read exactly the same fields, so instances that
 * compare equal always share a hash code. groupId, groupIcon, viewCount, showSubscribeButton and
 * isPromotion never affect either one.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.models.ShareEntityModel

data class CommunityUnitTextAdapterModel @JvmOverloads constructor(
    override val dataId: String,
    override val avatarUrl: String,
    override val avatarHangingUrl: String,
    override val verifiedType: String,
    override val userId: String,
    override val name: String,
    override val postTime: String,
    override val stickTop: Boolean,
    override val content: String,
    override val hideTailAndOperation: Boolean,
    override val tailTab: String,
    override val shareAmount: Int,
    override val commentAmount: Int,
    override var likeAmount: Int,
    override var praised: Boolean,
    override val appRoute: String,
    override val shareEntity: ShareEntityModel,
    override val topicId: String,
    override var collected: Boolean,
    override var collectCount: Int,
    override val shareIds: List<String> = emptyList(),
    override val isOpus: Boolean = false,
    override val groupId: String = "",
    override val groupIcon: String = "",
    override val contentItem: TopicContentItemBean = TopicContentItemBean(),
    override val viewCount: Int = 0,
    override var showSubscribeButton: Boolean = false,
    override var isPromotion: Boolean = false,
    override val authorWechatId: String = "",
    override var isFriend: Boolean = false,
    override val showFollowByWechatButton: Boolean = true
) : BaseCommunityUnitModel(dataId, 1048577) { // 1048577: unit type passed to the base model

    /**
     * Two models that differ only in viewCount, groupId, groupIcon, showSubscribeButton or
     * isPromotion compare equal. For example, viewCount 3 against 10, with everything else the
     * same, returns true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other runtime class before the cast below, so that cast cannot
        // fail.
        if (javaClass != other?.javaClass) return false

        other as CommunityUnitTextAdapterModel

        if (dataId != other.dataId) return false
        if (userId != other.userId) return false
        if (topicId != other.topicId) return false
        if (shareAmount != other.shareAmount) return false
        if (commentAmount != other.commentAmount) return false
        if (likeAmount != other.likeAmount) return false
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
        // The share entity is compared only by its id, title, text, image and link fields, not by
        // ShareEntityModel's own equals, so any other field it holds is ignored here.
        if (shareEntity.share_entity_id != other.shareEntity.share_entity_id) return false
        if (shareEntity.title != other.shareEntity.title) return false
        if (shareEntity.text != other.shareEntity.text) return false
        if (shareEntity.image_url != other.shareEntity.image_url) return false
        if (shareEntity.link_url != other.shareEntity.link_url) return false
        if (collected != other.collected) return false
        if (collectCount != other.collectCount) return false
        if (contentItem != other.contentItem) return false
        if (authorWechatId != other.authorWechatId) return false
        if (isFriend != other.isFriend) return false
        if (showFollowByWechatButton != other.showFollowByWechatButton) return false

        return true
    }

    /**
     * Folds the same fields that equals checks, in a fixed order, using a multiplier of 31. Int
     * arithmetic wraps on overflow instead of throwing. Int fields are added as their own value,
     * so a shareAmount of 2 adds 2 after the multiply.
     */
    override fun hashCode(): Int {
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
        result = 31 * result + shareAmount
        result = 31 * result + commentAmount
        result = 31 * result + likeAmount
        result = 31 * result + praised.hashCode()
        result = 31 * result + appRoute.hashCode()
        result = 31 * result + topicId.hashCode()
        result = 31 * result + shareIds.hashCode()
        result = 31 * result + isOpus.hashCode()
        result = 31 * result + shareEntity.share_entity_id.hashCode()
        result = 31 * result + shareEntity.title.hashCode()
        result = 31 * result + shareEntity.text.hashCode()
        result = 31 * result + shareEntity.image_url.hashCode()
        result = 31 * result + shareEntity.link_url.hashCode()
        result = 31 * result + collected.hashCode()
        result = 31 * result + collectCount
        result = 31 * result + contentItem.hashCode()
        result = 31 * result + authorWechatId.hashCode()
        result = 31 * result + isFriend.hashCode()
        result = 31 * result + showFollowByWechatButton.hashCode()
        return result
    }
}
