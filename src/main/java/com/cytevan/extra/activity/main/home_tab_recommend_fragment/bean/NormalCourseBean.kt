/*
 * Holds one course item for the home recommendation list, with author, content and interaction
 * counts. It passes the NORMAL_COURSE view type code and its own id to TypeViewModel. The var
 * flags and counts can be changed in place after loading.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * As a data class, equals and hashCode use all constructor properties, including the mutable
 * counts, so changing one alters the hash of a bean already stored in a set or map.
 */
data class NormalCourseBean(
        val id: String,
        val authorUserId: String,
        val author:String,
        val authorAvatar: String,
        val authorHangingMark: String,
        val authorVerifiedType: String,
        val authorWechat: String,
        var isFriend: Boolean,

        val cover: String,
        val courseUrl: String,
        val courseFormat: String,
        val title: String,
        val summary: String,

        var isCollected: Boolean,
        var collectCount: Int,
        var isPraised: Boolean,
        var praiseCount: Int,
        var commentCount: Int,
        val diamondCoins : Int,

        val isFeed : Boolean//feed流为true
):TypeViewModel(viewType = ViewType.NORMAL_COURSE.code, contentId = id)
