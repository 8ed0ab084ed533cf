/*
 * Holds the display data for one article card by a followed author, passing the constant 400 and
 * its own id up to TypeViewModel.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Because this is a data class, equals and hashCode cover every property, including the var
 * counters and flags, so changing a like or collect state changes equality.
 */
data class HomeFollowArticleBean(
    val id: String,
    val avatarUrl: String,
    val avatarHangingUrl: String,
    val verifiedType: String,
    val userId: String,
    val name: String,
    val postTime: String,
    val title: String,
    val cover: String,
    val route: String,
    val viewCount: Int,
    var isCollected: Boolean,
    var collectCount: Int,
    var isLiked: Boolean,
    var likedCount: Int,
    var showSubscribeButton: Boolean,
    var isPromotion: Boolean,
    val authorWechatId: String,
    val showFollowByWechatButton: Boolean,
) : TypeViewModel(400, id)
