/*
 * Copies status, duration (converted with toLong) and watched_count from each LiveRoomModel it
 * receives into the LiveRoomBean given at construction, changing that same bean in place.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.extra.activity.main.live_tab_fragment.model.LiveRoomBean

internal class ApplyLiveRoomToBean(private val bean: LiveRoomBean):(LiveRoomModel) -> Unit{
    override fun invoke(roomModel: LiveRoomModel) {
        bean.status = roomModel.status
        bean.duration = roomModel.duration.toLong()
        bean.viewCount = roomModel.watched_count
    }

}
