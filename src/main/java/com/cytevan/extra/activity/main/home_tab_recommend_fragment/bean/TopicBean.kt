/*
 * Holds one topic entry's author, content and interaction data, and registers it with
 * TypeViewModel under the TOPIC view-type code and its id.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * Only the friend, collect, praise and comment fields are var and can change in place; because
 * this is a data class, equals and hashCode include them, so those results change when the fields
 * do.
 */
data class TopicBean(
    override val id: String,
    override val cover: String,
    override val authorUserId: String,
    override val author: String,
    override val authorAvatar: String,
    override val authorHangingMark: String,
    override val authorVerifiedType: String,
    override val authorWechat: String,
    override var isFriend: Boolean,
    override val content: String,
    override val appRoute: String,
    override var isCollected: Boolean,
    override var collectCount: Int,
    override var isPraised: Boolean,
    override var praiseCount: Int,
    override var commentCount: Int
) : TypeViewModel(ViewType.TOPIC.code, id), ITopicBean
