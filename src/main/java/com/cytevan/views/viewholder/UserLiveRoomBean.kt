/*
 * Holds one user live-room entry and passes view type 20003 and its id to TypeViewModel. Every
 * field has a default, so an entry can be built empty.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class UserLiveRoomBean(
    var id: String = "",
    var title: String = "",
    var coverUrl: String = "",
    var status: Int = 0,
    var wantWatchCount: Int = 0,
    var watchingCount: Int = 0,
    var watchedCount: Int = 0,
    var startTime: Long = 0,
    var appRoute: String = ""
) : TypeViewModel(20003, id) {
    companion object {

        /**
         * Values for status, which defaults to NONE.
         */
        const val NONE = 0
        const val LIVE = 1
        const val END = 2
    }
}
