/*
 * Chinese page names, kept as strings, for user tracking of third-party pay dialogs, new-user
 * identity selection and my posts.
 */
package com.cytevan.core.business_center

object UserTrack {

    //线上课支付弹窗页面（第三方
    const val PAGE_LESSON_PAY_DIALOG = "线上课支付弹窗（第三方)"

    //视频教程支付弹窗页面（第三方
    const val PAGE_COURSE_PAY_DIALOG = "视频教程支付弹窗（第三方)"

    //新用户身份选择
    const val PAGE_SELECT_IDENTITY = "新用户身份选择"

    //我发表的-帖子
    const val PAGE_MY_POST_TOPIC = "我发表的-帖子"

}
