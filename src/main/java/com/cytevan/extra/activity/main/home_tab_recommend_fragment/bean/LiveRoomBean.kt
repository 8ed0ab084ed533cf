/*
 * Holds one live room and passes the LIVE_ROOM view-type code and its id to TypeViewModel.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * This is not a data class, so there is no generated copy, and status, duration and viewCount can
 * change in place.
 */
class LiveRoomBean(
        val id: String,
        val liveUrl: String,
        val liveType: Int,
        val liveCover: String,
        var status: Int,
        val host: String,
        val summary: String,
        var duration: Long,
        var viewCount: Int
): TypeViewModel(ViewType.LIVE_ROOM.code, id)
