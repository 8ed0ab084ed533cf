/*
 * Holds one live room as a TypeViewModel, passing 200 and its id up; status, duration and
 * viewCount are var, so they can change in place.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.model

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class LiveRoomBean(val id: String,
                        val liveUrl: String, val liveType: Int, val liveCover: String,
                        var status: Int, val host: String,
                        val summary: String, var duration: Long,
                        var viewCount: Int
) : TypeViewModel(200, id)
