/*
 * Course list adapter with three row types. Each type is a Triple of layout, view type id and
 * holder constructor: 20001 for normal courses, 20002 for online courses and 20003 for live rooms.
 * The online-course and live-room types share one layout but bind through different holders.
 */
package com.cytevan.views.adapter

import android.app.Activity
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.SimplifyAdapter
import com.cytevan.views.viewholder.UserLiveRoomViewHolder
import com.cytevan.views.viewholder.UserNormalCourseViewHolder
import com.cytevan.views.viewholder.UserOnlineCourseViewHolder
import kotlin.Triple

class UserCourseAdapter(activityHost:Activity) : SimpleTypeAdapter(
        activityHost,
        SimplifyAdapter.Options(false),
        Triple(R.layout.item_user_normal_course, 20001, ::UserNormalCourseViewHolder),
        Triple(R.layout.item_user_online_course, 20002, ::UserOnlineCourseViewHolder),
        Triple(R.layout.item_user_online_course, 20003, ::UserLiveRoomViewHolder)
)
