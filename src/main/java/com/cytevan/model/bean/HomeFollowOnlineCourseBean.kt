package com.cytevan.model.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 関注リストでのオンラインコースお知らせカード
 */
class HomeFollowOnlineCourseBean(
    val id: String,
    val type: String,
    val avatarUrl: String,
    val avatarHangingUrl: String,
    val verifiedType: String,
    val userId: String,
    val name: String,
    val postTime: String, // 更新日時
    val title: String,
    val cover: String, // coverUrl
    val route: String, // アクションルート
    var showSubscribeButton: Boolean, // 購読する用のボタンを表示しているかどうか
    var isPromotion: Boolean, // 購読する　昇級類のコース　true
    val authorWechatId: String = "",
    val showFollowByWechatButton: Boolean // WeChatをお気に入りボタンを表示するかどうか

) : TypeViewModel(ViewType.ONLINE_COURSE_IN_FOLLOW_LIST,id)
