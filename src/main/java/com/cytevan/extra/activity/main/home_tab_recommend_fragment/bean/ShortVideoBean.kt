/*
 * Holds one short-video item for the recommend tab: the video, its cover and author details, and
 * counters, passed to TypeViewModel with the SHORT_VIDEO view-type code and its id.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType
import com.cytevan.media.player.VideoBean

/**
 * The social counters and flags are vars so they can be updated in place; as data-class properties
 * they also feed equals, hashCode and copy, so changing one changes equality.
 */
data class ShortVideoBean(
        val id: String,
        val video: VideoBean,
        val videoCover: String,
//视频比例
        val videoRadio:Double,
        val authorUserId: String,
        val author: String,
        val avatarUrl: String,
        val avatarHangingMark: String,
        val authorVerifiedType: String,
        val authorWechatId: String,
        val authorSalesGroupId: Int,
        val summary: String,
        var isFriend: Boolean,
        var collectCount: Int,
        var isCollected: Boolean,
        var commentCount: Int,
        var praiseCount: Int,
        var isPraised: Boolean,
        var recommendGoodsCount: Int,
        var recommendGoods: String
): TypeViewModel(ViewType.SHORT_VIDEO.code, id)
