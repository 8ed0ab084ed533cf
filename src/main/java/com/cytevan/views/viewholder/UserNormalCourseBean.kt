/*
 * Holds one normal-course row; the 20001 passed to TypeViewModel matches
 * UserNormalCourseViewHolder.USER_NORMAL_COURSE.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class UserNormalCourseBean(
    var id: String = "",
    var title: String = "",
    var coverUrl: String = "",
    var diamondCoins: Int = 0, // 钻石价格
    var uv: Int = 0, // 查看次数
    var appRoute: String = ""
) : TypeViewModel(20001, id)
