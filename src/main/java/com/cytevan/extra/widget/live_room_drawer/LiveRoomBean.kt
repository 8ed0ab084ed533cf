/*
 * Live room data with status, author, avatar, cover, title, start time, peopleCount and appRoute,
 * passing 100 and id to TypeViewModel.
 */
package com.cytevan.extra.widget.live_room_drawer

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class LiveRoomBean(
        val id: String,
        val status: Int,
        val author: String,
        val authorAvatar: String,
        val cover: String,
        val title: String,
        val startTime: Long,
        val peopleCount: Int,
        val appRoute: String
) : TypeViewModel(
        100,
        id
)
