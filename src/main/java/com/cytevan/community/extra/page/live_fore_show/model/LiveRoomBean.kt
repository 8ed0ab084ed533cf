/*
 * Carries one live room's display data for the preview page; isFriendWithHost, isBook and
 * wantWatchCount are the only var fields and can change in place.
 */
package com.cytevan.community.extra.page.live_fore_show.model

import com.cytevan.core.business_center.models.ShareEntityModel

data class LiveRoomBean(
    val id: String,
    val name: String,
    val liveCover: String,
    val hostId: String,
    val host: String,
    val hostAvatar: String,
    val hostVerifiedType: String,
    val hostWechatId: String,
    var isFriendWithHost: Boolean,
    val description: String,
    val startTime: Long,
    var isBook: Boolean,
    var wantWatchCount: Int,
    val shareEntity: ShareEntityModel
)
