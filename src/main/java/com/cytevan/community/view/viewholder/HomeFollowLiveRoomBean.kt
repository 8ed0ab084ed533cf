package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Uses view type HomeFollowLiveRoomViewHolder.HOME_FOLLOW_LIVE_ROOM, with the live-room id as the
 * item id. Two flags are var, so they can change after creation.
 */
data class HomeFollowLiveRoomBean(
    val id: String, // 直播间Id
    val avatarUrl: String, // 头像
    val avatarHangingUrl: String, // 头像挂件
    val verifiedType: String, // 认证
    val userId: String,
    val name: String, // 用户名
    val postTime: String, // 时间 今天 15:00
    val title: String, // 直播标题
    val cover: String, // 直播封面
    val route: String, // 直播间Route
    var showSubscribeButton: Boolean, // 显示预约按钮
    var isPromotion: Boolean, // 是否推广直播间
    val authorWechatId: String, // 作者微信id
    val showFollowByWechatButton: Boolean // 是否显示加微信按钮
) : TypeViewModel(HomeFollowLiveRoomViewHolder.HOME_FOLLOW_LIVE_ROOM, id)
