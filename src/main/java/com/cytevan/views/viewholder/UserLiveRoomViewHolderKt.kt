/*
 * Converts a LiveRoomModel into the bean that UserLiveRoomViewHolder binds, copying the fields
 * under new names and taking the cover URL from cover.m.
 */
@file:JvmName("UserLiveRoomViewHolderKt")

package com.cytevan.views.viewholder

import com.cytevan.core.business_center.models.community.LiveRoomModel

fun LiveRoomModel.toBean(): UserLiveRoomBean {
    return UserLiveRoomBean(
        id = room_id,
        title = name,
        coverUrl = cover.m.url,
        status = status,
        wantWatchCount = want_watch_count,
        watchingCount = watching_count,
        watchedCount = watched_count,
        startTime = start_time,
        appRoute = app_route
    )
}
