/*
 * Builds the two SimpleTypeAdapter configurations, one for the follow tab and one for a user
 * timeline. Each factory passes the same Options(false) and a list of triples. Each triple pairs a
 * layout and a view-type id with a lambda that wraps the inflated view and the adapter in a view
 * holder. The home variant adds login, recommended-expert, header, advertising and not-found rows.
 * The timeline variant has its own no-data row and shares the text, image, grid, short-video,
 * article, live and course entries.
 */
package com.cytevan.views.adapter

import android.app.Activity
import com.cytevan.activity.R
import com.cytevan.community.view.viewholder.CommunityUnitAdvertisingViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitGridViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitHeaderViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitImageViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitTextViewHolder
import com.cytevan.community.view.viewholder.HomeFollowArticleViewHolder
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomViewHolder
import com.cytevan.community.view.viewholder.HomeNoFeedFollowViewHolder
import com.cytevan.community.view.viewholder.RecommendedExpertViewHolder
import com.cytevan.community.view.viewholder.ShortVideoTopicViewHolder
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.SimplifyAdapter
import com.cytevan.views.viewholder.HomeFollowNormalCourseViewHolder
import com.cytevan.views.viewholder.HomeFollowOnlineCourseViewHolder
import com.cytevan.views.viewholder.HomeTabFollowLoginViewHolder
import com.cytevan.views.viewholder.TimelineNoDataViewHolder

/**
 * Declares no members of its own. Everything lives in the companion named Factory, so callers
 * write HomeTabFollowAdapter.create(...) directly.
 */
interface HomeTabFollowAdapter {
    companion object Factory {
        /**
         * View-type ids for rows specific to the follow tab. The bare literals in the triples are
         * shared with content units. Of these, 1048577, 1048578, 1048579 and 1048582 are also
         * registered by HomeNearbyHolderHelper for its content items.
         */
        const val TYPE_HOME_TAB_FOLLOW_LOGIN = 100
        const val TYPE_HOME_TAB_FOLLOW_ARTICLE = 400
        const val TYPE_HOME_TAB_FOLLOW_LIVE_ROOM = 500
        const val TYPE_RECOMMEND_KOL = 131080
        const val TYPE_FOLLOW_NOT_FOUND = 1048584
        const val TYPE_TIMELINE_NO_DATA = 20001

        /**
         * Layouts can repeat across triples. For example, 65538 and 65539 both inflate
         * item_home_follow_course but bind it through the online-course and normal-course holders,
         * so the view type, not the layout, decides the holder. Each call returns a new adapter.
         */
        fun create(activityHost: Activity): SimpleTypeAdapter =
                (SimpleTypeAdapter(activityHost, SimplifyAdapter.Options(false),
                //登录
                Triple(R.layout.item_home_tab_follow_login, TYPE_HOME_TAB_FOLLOW_LOGIN) { view, adapter -> HomeTabFollowLoginViewHolder(view, adapter) },
                //推荐大咖
                Triple(R.layout.item_home_recommended_expert_group, TYPE_RECOMMEND_KOL) { view, adapter -> RecommendedExpertViewHolder(view, adapter) },
                //单条文字标题
                Triple(R.layout.item_unit_text_with_tittle_tail, 1048577) { view, adapter -> CommunityUnitTextViewHolder(view, adapter) },
                //单张图标题
                Triple(R.layout.item_unit_image_with_tittle_tail, 1048578) { view, adapter -> CommunityUnitImageViewHolder(view, adapter) },
                //多张图标题
                Triple(R.layout.item_unit_grid_with_tittle_tail, 1048579) { view, adapter -> CommunityUnitGridViewHolder(view, adapter) },
                //标题
                Triple(R.layout.item_unit_header, 1048580) { view, adapter -> CommunityUnitHeaderViewHolder(view, adapter) }, //标题
                //广告
                Triple(R.layout.item_unit_advertising, 1048581) { view, adapter -> CommunityUnitAdvertisingViewHolder(view, adapter) }, //广告
                //    short video
                Triple(R.layout.item_short_video_topic, 1048582) { view, adapter -> ShortVideoTopicViewHolder(view, adapter) }, //视频

                Triple(R.layout.item_follow_not_found, TYPE_FOLLOW_NOT_FOUND) { view, adapter -> HomeNoFeedFollowViewHolder(view, adapter) },
                //关注feed的文章
                Triple(R.layout.item_home_follow_article_title_tail, TYPE_HOME_TAB_FOLLOW_ARTICLE) { v, a -> HomeFollowArticleViewHolder(v, a) },
                //关注feed的直播
                Triple(R.layout.item_home_follow_live, TYPE_HOME_TAB_FOLLOW_LIVE_ROOM) { v, a -> HomeFollowLiveRoomViewHolder(v, a) },
                Triple(R.layout.item_home_follow_course, 65538) { view, adapter -> HomeFollowOnlineCourseViewHolder(view, adapter) },
                Triple(R.layout.item_home_follow_course, 65539) { view, adapter -> HomeFollowNormalCourseViewHolder(view, adapter) }
        ))

        /**
         * The timeline variant has no login, recommended-expert, header, advertising or not-found
         * rows. Its no-data row is TYPE_TIMELINE_NO_DATA with TimelineNoDataViewHolder, where the
         * home variant uses TYPE_FOLLOW_NOT_FOUND with HomeNoFeedFollowViewHolder. The article,
         * live and course rows keep the same ids and holders in both variants.
         */
        fun createForUserTimeline(activityHost: Activity): SimpleTypeAdapter =
                (SimpleTypeAdapter(activityHost, SimplifyAdapter.Options(false),
                        //单条文字标题
                        Triple(R.layout.item_unit_text_with_tittle_tail, 1048577) { view, adapter -> CommunityUnitTextViewHolder(view, adapter) },
                        //单张图标题
                        Triple(R.layout.item_unit_image_with_tittle_tail, 1048578) { view, adapter -> CommunityUnitImageViewHolder(view, adapter) },
                        //多张图标题
                        Triple(R.layout.item_unit_grid_with_tittle_tail, 1048579) { view, adapter -> CommunityUnitGridViewHolder(view, adapter) },
                        //    short video
                        Triple(R.layout.item_short_video_topic, 1048582) { view, adapter -> ShortVideoTopicViewHolder(view, adapter) },
                        //没有数据
                        Triple(R.layout.item_timeline_no_data, TYPE_TIMELINE_NO_DATA) { v, a -> TimelineNoDataViewHolder(v, a) },
                        //关注feed的文章
                        Triple(R.layout.item_home_follow_article_title_tail, TYPE_HOME_TAB_FOLLOW_ARTICLE) { v, a -> HomeFollowArticleViewHolder(v, a) },
                        //关注feed的直播
                        Triple(R.layout.item_home_follow_live, TYPE_HOME_TAB_FOLLOW_LIVE_ROOM) { v, a -> HomeFollowLiveRoomViewHolder(v, a) },
                        Triple(R.layout.item_home_follow_course, 65538) { view, adapter -> HomeFollowOnlineCourseViewHolder(view, adapter) },
                        Triple(R.layout.item_home_follow_course, 65539) { view, adapter -> HomeFollowNormalCourseViewHolder(view, adapter) }
                ))
    }
}
