/*
 * Holds the display fields for one online course row and registers as the USER_ONLINE_COURSE view
 * type, keyed by its id.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class UserOnlineCourseBean(
        var id: String = "",
        var title: String = "",
        var coverUrl: String = "",
        var diamondCoins: Int = 0,
        var status: Int = 0,
        var remainingQuota: Int = 0,
        var recentlyLessonTime: Long = 0,
        var appRoute: String = ""
) : TypeViewModel(UserOnlineCourseViewHolder.USER_ONLINE_COURSE, id) {
    /**
     * These are the values of status; the view holder shows a start time only when status is NONE.
     */
    companion object {
        const val NONE = 0
        const val LIVE = 1
        const val END = 2
    }
}
