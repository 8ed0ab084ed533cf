/*
 * Builds the adapter for the home follow feed by extending CommunityAdapter with a holder helper.
 * The helper's init block maps each view-type id to a factory that inflates a layout and wraps it
 * in a view holder. The login-needed, no-feed, follow-not-found and recommended-follow rows use
 * ids derived from a shared flag in the companion object, while the content rows use plain numeric
 * ids. Click handlers are attached once, when a holder is built, so they do not depend on the item
 * bound to it.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.CommunityUnitGridViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitImageViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitTextViewHolder
import com.cytevan.community.view.viewholder.FollowRecommendedViewHolder
import com.cytevan.community.view.viewholder.HomeFollowArticleViewHolder
import com.cytevan.community.view.viewholder.HomeFollowCourseViewHolder
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomViewHolder
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.views.viewholder.BindingNoChangeViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * Passes the Activity straight to CommunityAdapter; all per-type handling lives in the helper
 * returned below.
 */
class CommunityHomeFollowAdapter(activity: Activity) : CommunityAdapter(activity) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        // The anonymous CommunityHolderHelper subclass makes every register call in its init
        // block, so all factories are in place before this method returns the helper.
        return object : CommunityHolderHelper(this) {
            init {
                register(TYPE_LOGIN_NEEDED) { parent ->
                    object : BindingNoChangeViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_follow_login_needed, parent, false), adapter) {
                        init {
                            itemView.findViewById<Button>(R.id.btnLogin).setOnClickListener {
                                // The login screen opens from the adapter's host activity, not
                                // from the row view's context.
                                LoginActivity.goActivity(adapter.activityHost)
                            }
                        }
                    }
                }
                register(TYPE_FEED_NOT_FOUND) { parent ->
                    BindingNoChangeViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_follow_no_feed, parent, false), adapter)
                }
                register(TYPE_FOLLOW_NOT_FOUND) { parent ->
                    object : BindingNoChangeViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_follow_not_found, parent, false), adapter) {
                        init {
                            // The quick-follow text reuses the adapter's shared defaultChildClick
                            // listener, so its click goes through the same handler as other child
                            // clicks instead of a handler written here.
                            itemView.findViewById<TextView>(R.id.tvQuickFollow).setOnClickListener(defaultChildClick)
                        }
                    }
                }
                register(TYPE_RECOMMENDED_FOLLOW) { parent ->
                    FollowRecommendedViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_follow_recommended, parent, false), adapter)
                }
                //文字单元
                register(65537) {
                    // The text, image and grid units inflate with the host activity cast to
                    // Context, while the other types use the parent's context; every type still
                    // passes the parent and false to inflate.
                    CommunityUnitTextViewHolder(LayoutInflater.from(adapter.activityHost as Context).inflate(R.layout.item_unit_text_with_tittle_tail, it, false), adapter)
                }
                //图片单元-----------------------------------------------------------------------------------------------图片
                register(65538) {
                    CommunityUnitImageViewHolder(LayoutInflater.from(adapter.activityHost as Context).inflate(R.layout.item_unit_image_with_tittle_tail, it, false), adapter)
                }
                //网格单元-----------------------------------------------------------------------------------------------网格
                register(65540) {
                    CommunityUnitGridViewHolder(LayoutInflater.from(adapter.activityHost as Context).inflate(R.layout.item_unit_grid_with_tittle_tail, it, false), adapter)
                }
                //文章单元-----------------------------------------------------------------------------------------------文章
                register(400) {
                    // The article, live and course ids (400, 500, 600) are small plain numbers,
                    // well below both the 65537-range ids and the flagged ids, so they cannot
                    // clash with either.
                    HomeFollowArticleViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_home_follow_article_title_tail, it, false), adapter)
                }
                //直播单元-----------------------------------------------------------------------------------------------直播
                register(500) {
                    HomeFollowLiveRoomViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_home_follow_live, it, false), adapter)
                }
                //课程单元-----------------------------------------------------------------------------------------------课程
                register(600) {
                    HomeFollowCourseViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_home_follow_course, it, false), adapter)
                }
            }
        }
    }

    companion object {
        /**
         * Worked example: 0x00040000 is 262144, so the four types below are 262145, 262146, 262148
         * and 262152. Each offset is a distinct single bit, which keeps the four ids apart from
         * each other and from the 65537, 65538 and 65540 content ids.
         */
        private const val FOLLOW_FLAG = 0x00040000
        const val TYPE_RECOMMENDED_FOLLOW = FOLLOW_FLAG + 1
        const val TYPE_FOLLOW_NOT_FOUND = FOLLOW_FLAG + 2
        const val TYPE_FEED_NOT_FOUND = FOLLOW_FLAG + 4
        const val TYPE_LOGIN_NEEDED = FOLLOW_FLAG + 8
    }
}
