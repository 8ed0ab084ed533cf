package com.cytevan.model.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 関注リストでの通常のコースお知らせカード
 */
class HomeFollowNormalCourseBean(
    val id: String,
    val type: String,
    val avatarUrl: String,
    val avatarHangingUrl: String,
    val verifiedType: String,
    val userId: String,
    val name: String,
    val postTime: String, // 更新日時
    val title: String,
    val cover: String,
    val route: String,
    var showSubscribeButton: Boolean, // 購読する用のボタンを表示しているかどうか
    var isPromotion: Boolean, // 購読する　昇級類のコース　true
    val authorWechatId: String = "",
    val showFollowByWechatButton: Boolean // WeChatをお気に入りボタンを表示するかどうか

) : TypeViewModel(ViewType.NORMAL_COURSE_IN_FOLLOW_LIST,id)
