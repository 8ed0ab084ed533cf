/*
 * Holds the data for one community post shown as a grid unit: author details, content text, a list
 * of content images, counters, share data and flags. It passes its dataId and a fixed constant to
 * BaseCommunityUnitModel. Equality and hashing are written by hand, and both use the same set of
 * fields, so two equal instances always hash alike.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.community.view.viewholder.model.CommunityUnitImageModel
import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.models.ShareEntityModel

data class CommunityUnitGridAdapterModel @JvmOverloads constructor(
    override val dataId: String,//id
    override val avatarUrl: String,//头像
    override val avatarHangingUrl: String,//挂件
    override val verifiedType: String,//用户认证
    override val userId: String,//用户id
    override val name: String,//用户名称
    override val postTime: String,//发布时间
    override val stickTop: Boolean,//置顶
    override val content: String,//内容
    val contentImageList: List<CommunityUnitImageModel>,//帖子内容图片list
    override val hideTailAndOperation: Boolean,//是否影藏底部导航
    override val tailTab: String,//底部导航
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
    override val isOpus: Boolean = false,//是否为作品
    override val groupId: String = "",   //圈子id
    override val groupIcon: String = "", //圈子logo
    override val contentItem: TopicContentItemBean = TopicContentItemBean(),
    override val viewCount: Int = 0,
    override var showSubscribeButton: Boolean = false,  //通知按钮是否是显示状态
    override var isPromotion: Boolean = false,//是否是推广帖子
    override val authorWechatId: String = "",
    override var isFriend: Boolean = false,//是否是撩友
    override val showFollowByWechatButton: Boolean = true//是否显示撩友按钮
    ) : BaseCommunityUnitModel(dataId, 1048579) {

    // groupId, groupIcon, viewCount, showSubscribeButton and isPromotion are not compared
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without checking any field.
        if (this === other) return true
        // A null argument has a null class and fails here, as does any other type, so the cast
        // below cannot throw.
        if (javaClass != other?.javaClass) return false

        other as CommunityUnitGridAdapterModel

        if (dataId != other.dataId) return false
        if (userId != other.userId) return false
        if (topicId != other.topicId) return false
        if (shareAmount != other.shareAmount) return false
        if (commentAmount != other.commentAmount) return false
        // Because likeAmount is a var, a post whose like count is changed in place no longer
        // equals a copy taken before the change.
        if (likeAmount != other.likeAmount) return false
        if (avatarUrl != other.avatarUrl) return false
        if (avatarHangingUrl != other.avatarHangingUrl) return false
        if (verifiedType != other.verifiedType) return false
        if (name != other.name) return false
        if (postTime != other.postTime) return false
        if (stickTop != other.stickTop) return false
        if (content != other.content) return false
        // Lists are compared element by element in order, so the same images in a different order
        // make the posts unequal.
        if (contentImageList != other.contentImageList) return false
        if (hideTailAndOperation != other.hideTailAndOperation) return false
        if (tailTab != other.tailTab) return false
        if (praised != other.praised) return false
        if (appRoute != other.appRoute) return false
        if (shareIds != other.shareIds) return false
        if (isOpus != other.isOpus) return false
        // shareEntity is compared only on these five fields, not through its own equals, so
        // anything else it carries does not affect equality.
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

    // Follows equals field for field. A field added to one of the two methods needs the same
    // change in the other, or equal posts could get different hashes.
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
        result = 31 * result + contentImageList.hashCode()
        result = 31 * result + hideTailAndOperation.hashCode()
        result = 31 * result + tailTab.hashCode()
        // Int fields are added directly as their own hash. For example, if result is 2 and
        // shareAmount is 5, result becomes 31 × 2 + 5 = 67. Larger values overflow and wrap
        // around, as Int arithmetic does.
        result = 31 * result + shareAmount
        result = 31 * result + commentAmount
        result = 31 * result + likeAmount
        result = 31 * result + praised.hashCode()
        result = 31 * result + appRoute.hashCode()
        result = 31 * result + topicId.hashCode()
        result = 31 * result + shareIds.hashCode()
        result = 31 * result + isOpus.hashCode()
        // These are the same five shareEntity fields that equals compares, so the hash agrees with
        // equality for posts whose share entities differ only in other data.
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
