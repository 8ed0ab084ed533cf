/*
 * Builds the home recommendation list adapter, which turns each TypeViewModel item into one of ten
 * view holders chosen by its view type code. The superclass gets the item diff rule, and the
 * helper from createHolderHelper keeps a table of factories keyed by ViewType codes. Each factory
 * inflates a row layout and hands this adapter to the new holder. The two host page fields start
 * empty, and nothing in this class assigns them.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.FeedAdSlotViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.LiveRoomViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.MallAdSlotViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.NormalCourseViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.OnlineCourseViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.OperateShopArticleViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.OpusViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.ShortVideoViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.TieTopicViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.TopicViewHolder
import core.support.unsafeLazy

class Adapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF), AuxiliaryPageEventInterface {

    /**
     * Stays empty unless a caller outside this class assigns it; hostPageActionParam below works
     * the same way.
     */
    override var hostPageName: String = ""

    override var hostPageActionParam: String = ""

    /**
     * Returns a new helper on each call. Its factory table is filled in the init block, so all ten
     * codes are registered by the time the helper is returned.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {

            /**
             * Built from the activity host on first use, which is the first factory call, not when
             * the helper is constructed.
             */
            private val layoutInflater by unsafeLazy {
                LayoutInflater.from(activityHost)
            }

            init {
                // Each factory receives the parent group as it and inflates with attachToRoot
                // false. The parent's layout params are applied, but the view is not added,
                // because the RecyclerView attaches it itself later; attaching it here would make
                // that step fail.
                register(ViewType.SHORT_VIDEO.code) {
                    ShortVideoViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_short_video_for_recommendation, it,
                            false
                        ), adapter
                    )
                }
                register(ViewType.LIVE_ROOM.code) {
                    LiveRoomViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_live_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                register(ViewType.OPUS.code) {
                    OpusViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_opus_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                register(ViewType.NORMAL_COURSE.code) {
                    NormalCourseViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_normal_course_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                register(ViewType.ONLINE_COURSE.code) {
                    OnlineCourseViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_online_course_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                // TOPIC, TIE_TOPIC and OPERATE_SHOP_ARTICLE all inflate the same topic layout and
                // differ only in their holder class, so a change to that layout affects all three.
                register(ViewType.TOPIC.code) {
                    TopicViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_topic_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                register(ViewType.TIE_TOPIC.code) {
                    TieTopicViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_topic_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                // Both ad slot types share one layout and differ only in the holder that binds it.
                register(ViewType.MALL_AD_SLOT.code) {
                    MallAdSlotViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_ad_slot_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                register(ViewType.FEED_AD_SLOT.code) {
                    FeedAdSlotViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_ad_slot_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
                // Last registration: an item whose code matches none of these ten has no factory
                // in this helper.
                register(ViewType.OPERATE_SHOP_ARTICLE.code) {
                    OperateShopArticleViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_topic_for_recommendation,
                            it,
                            false
                        ), adapter
                    )
                }
            }
        }
    }

}
