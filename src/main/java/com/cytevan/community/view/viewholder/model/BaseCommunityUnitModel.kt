/*
 * Abstract display model for one community feed unit, built on TypeViewModel with the view type
 * and content id passed in that order. Subclasses supply the author, topic, counters and share
 * data. The var members (subscribe button, friend, like, praise, collect and promotion state) can
 * change after construction, so screens can update them in place when the user acts.
 */
package com.cytevan.community.view.viewholder.model

import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

abstract class BaseCommunityUnitModel(contentId: String, viewType: Int) : TypeViewModel(viewType, contentId) {
    abstract val name: String
    /**
     * Only member with a default value; it stays empty until a caller assigns a city.
     */
    var city: String = ""
    abstract val postTime: String
    abstract val avatarUrl: String
    abstract val groupIcon: String
    abstract val userId: String
    abstract val topicId: String
    abstract val commentAmount: Int
    abstract val tailTab: String
    abstract val hideTailAndOperation: Boolean
    abstract val shareIds: List<String>
    abstract val shareAmount: Int
    abstract val dataId: String
    abstract val avatarHangingUrl: String
    abstract var showSubscribeButton: Boolean
    abstract val authorWechatId: String
    abstract val verifiedType: String
    abstract val showFollowByWechatButton: Boolean
    abstract var isFriend: Boolean
    abstract var likeAmount: Int
    abstract var praised: Boolean
    abstract var collectCount: Int
    abstract var collected: Boolean
    abstract val appRoute: String
    abstract val groupId: String
    abstract val viewCount: Int
    abstract val contentItem: TopicContentItemBean
    abstract val shareEntity: ShareEntityModel
    abstract var isPromotion: Boolean
    abstract val isOpus: Boolean
    abstract val content: String
    abstract val stickTop: Boolean//是否置顶
}
