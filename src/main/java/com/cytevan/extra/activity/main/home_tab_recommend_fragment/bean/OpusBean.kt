/*
 * Holds the data for one opus entry and passes ViewType.OPUS.code and its id to the TypeViewModel
 * constructor.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * The var properties are in the primary constructor, so changing isFriend, isCollected,
 * collectCount, commentCount or tags in place also changes what equals and hashCode return.
 */
data class OpusBean(
    val id: String,
    val opus: String,
    val largeOpus: String,
    val opusWithWaterMark: String,
    val opusRatio: Float,
    val authorUserId: String,
    val author: String,
    val authorAvatar: String,
    val authorHangingMark: String,
    val authorVerifiedType: String,
    val authorWechat: String,
    var isFriend: Boolean,
    val content: String,
    val appRoute: String,
    var isCollected: Boolean,
    var collectCount: Int,
    var commentCount: Int,
    var tags: List<String>
) : TypeViewModel(ViewType.OPUS.code, id)
