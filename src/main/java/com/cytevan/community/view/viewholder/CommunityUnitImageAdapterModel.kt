/*
 * Holds the data for one community feed unit that carries an image model, with author, text,
 * counters, share and group fields, and passes dataId plus a fixed number to
 * BaseCommunityUnitModel. @JvmOverloads makes Java callers get constructor overloads that leave
 * out the trailing defaulted parameters. equals and hashCode are written by hand instead of using
 * the data-class versions, and they compare a chosen set of fields. groupId, groupIcon, viewCount,
 * showSubscribeButton and isPromotion take no part in either method, so two instances that differ
 * only in those fields are equal.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.community.view.viewholder.model.CommunityUnitImageModel
import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.models.ShareEntityModel

/**
 * 图片单元model
 */
data class CommunityUnitImageAdapterModel @JvmOverloads constructor(
        override val dataId: String,
        override val avatarUrl: String,
        override val avatarHangingUrl: String,
        override val verifiedType: String,
        override val userId: String,
        override val name: String,
        override val postTime: String,
        override val stickTop: Boolean,
        override val content: String,
        val contentImage: CommunityUnitImageModel,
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


) : BaseCommunityUnitModel(dataId, 1048578) {

    // Two instances are equal only when other is exactly this class and every field listed in the
    // when block matches. The first mismatch returns false, so the order of the branches only
    // decides how soon a difference is found.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // For a null other, javaClass is null, which differs from this class, so null returns
        // false here.
        if (CommunityUnitImageAdapterModel::class.java != other?.javaClass) {
            return false
        }
        // Smart-casts other so the field reads below compile against
        // CommunityUnitImageAdapterModel.
        other as CommunityUnitImageAdapterModel
        when {
            dataId != other.dataId -> {
                return false
            }
            userId != other.userId -> {
                return false
            }
            topicId != other.topicId -> {
                return false
            }
            // likeAmount, praised, collected, collectCount and isFriend are vars, so changing one
            // in place changes the result of equals against a copy taken earlier.
            shareAmount != other.shareAmount -> {
                return false
            }
            commentAmount != other.commentAmount -> {
                return false
            }
            likeAmount != other.likeAmount -> {
                return false
            }
            avatarUrl != other.avatarUrl -> {
                return false
            }
            avatarHangingUrl != other.avatarHangingUrl -> {
                return false
            }
            verifiedType != other.verifiedType -> {
                return false
            }
            name != other.name -> {
                return false
            }
            postTime != other.postTime -> {
                return false
            }
            stickTop != other.stickTop -> {
                return false
            }
            content != other.content -> {
                return false
            }
            contentImage != other.contentImage -> {
                return false
            }
            hideTailAndOperation != other.hideTailAndOperation -> {
                return false
            }
            tailTab != other.tailTab -> {
                return false
            }
            praised != other.praised -> {
                return false
            }
            appRoute != other.appRoute -> {
                return false
            }
            shareIds != other.shareIds -> {
                return false
            }
            isOpus != other.isOpus -> {
                return false
            }
            // shareEntity is not compared as a whole. Only these five fields count, so other
            // fields of ShareEntityModel may differ between instances that are equal.
            shareEntity.share_entity_id != other.shareEntity.share_entity_id -> {
                return false
            }
            shareEntity.title != other.shareEntity.title -> {
                return false
            }
            shareEntity.text != other.shareEntity.text -> {
                return false
            }
            shareEntity.image_url != other.shareEntity.image_url -> {
                return false
            }
            shareEntity.link_url != other.shareEntity.link_url -> {
                return false
            }
            collected != other.collected -> {
                return false
            }
            collectCount != other.collectCount -> {
                return false
            }

            contentItem != other.contentItem -> {
                return false
            }
            authorWechatId != other.authorWechatId ->{
                return false
            }
            isFriend != other.isFriend ->{
                return false
            }
            showFollowByWechatButton != other.showFollowByWechatButton -> {
                return false
            }


        }
        // Reached only when no branch above returned, which means all the listed fields match.
        return true
    }

    // Folds the same fields that equals checks into one value with the multiply-by-31 pattern, so
    // instances that are equal always give equal hashes. Fields left out of equals are also left
    // out here.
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
        result = 31 * result + contentImage.hashCode()
        result = 31 * result + hideTailAndOperation.hashCode()
        result = 31 * result + tailTab.hashCode()
        // Int fields are added directly because an Int's hash is its own value. For example,
        // result 5 and shareAmount 2 give 31 * 5 + 2 = 157.
        result = 31 * result + shareAmount
        result = 31 * result + commentAmount
        result = 31 * result + likeAmount
        result = 31 * result + praised.hashCode()
        result = 31 * result + appRoute.hashCode()
        result = 31 * result + topicId.hashCode()
        result = 31 * result + shareIds.hashCode()
        result = 31 * result + isOpus.hashCode()
        // Hashes the same five shareEntity fields that equals compares, which keeps the two
        // methods consistent.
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

        // Int overflow during the repeated multiply-and-add wraps around rather than throwing, so
        // large field hashes still give a usable result.
        return result
    }

}
