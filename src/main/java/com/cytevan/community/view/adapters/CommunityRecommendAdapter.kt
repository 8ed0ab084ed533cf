/*
 * Gives the recommend feed a holder helper that knows the six community unit types plus four more:
 * a banner, a session group, today's topic and recommended experts. createHolderHelper returns an
 * anonymous CommunityHolderHelper subclass, so the parent's registrations run first and this init
 * block then adds its own.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.RecommendedExpertViewHolder
import com.cytevan.community.view.viewholder.SessionGroupViewHolder
import com.cytevan.community.view.viewholder.TodayTopicViewHolder
import com.cytevan.core.business_center.views.viewholder.BannerViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class CommunityRecommendAdapter(activity: Activity) : CommunityAdapter(activity) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : CommunityHolderHelper(this@CommunityRecommendAdapter) {
            init {
                // banner view type
                register(268435457) {
                    // Unlike the parent helper, these factories take the inflater from the parent
                    // view group's context rather than from activityHost.
                    BannerViewHolder(LayoutInflater.from(it?.context).inflate(
                            R.layout.item_banner_view, it, false), adapter)
                }
                register(TYPE_SESSION_GROUP) {
                    SessionGroupViewHolder(LayoutInflater.from(it?.context).inflate(
                            R.layout.layout_horizontal_recyclerview, it, false), adapter)
                }
                register(TYPE_TODAY_TOPIC) {
                    TodayTopicViewHolder(LayoutInflater.from(it?.context).inflate(
                            R.layout.item_today_topic, it, false), adapter)
                }
                register(TYPE_RECOMMEND_EXPERT){
                    RecommendedExpertViewHolder(LayoutInflater.from(it?.context).inflate(
                            R.layout.item_recommended_expert_group, it, false), adapter)
                }

            }
        }
    }

    companion object {
        /**
         * Offsets from TYPE_BASE give TYPE_SESSION_GROUP 0x20001 (131073), TYPE_TODAY_TOPIC
         * 0x20004 (131076) and TYPE_RECOMMEND_EXPERT 0x20008 (131080), all below the 1048577 to
         * 1048582 ids registered by CommunityHolderHelper and so distinct from them.
         */
        private const val TYPE_BASE = 0x00020000

        const val TYPE_SESSION_GROUP = TYPE_BASE + 1
        const val TYPE_TODAY_TOPIC = TYPE_BASE + 4
        const val TYPE_RECOMMEND_EXPERT = TYPE_BASE + 8

    }
}
