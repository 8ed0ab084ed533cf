package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * 描述：在线课程
 */
data class OnlineCourseBean(
    val id: String,
    // 导师id
    val teacherUserId: String,
    // 导师名字
    val teacher: String,
    // 导师头像
    val teacherAvatar: String,
    // 移动端认证
    val teacherHangingMark: String,
    // 导师微信
    val teacherWechat: String,
    // 是否是好友
    var isFriend: Boolean,
    // 课程封面
    val cover: String,
    // 课程视频
    val videoUrl: String,
    // 视频比例
    val videoFormat: String,
    // 课程标题
    val title: String,
    // 钻石价格
    val diamondCoins: Int,
    // 目标用户
    val target: String,
    // 标签
    val tags: List<String>
) : TypeViewModel(ViewType.ONLINE_COURSE.code, id)
