/*
 * A live-room card that plays the room's stream through the IVideoHolder contract. Playback is
 * allowed only when the room's status is 1, the stream is built from liveUrl and liveType, and the
 * player layout is handed to the caller. Binding gives the skin layer a blurred cover image and
 * then fills it with room data after a 100 ms delay. Tapping the skin opens the room page and logs
 * a page-hit event that carries the room id.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.LiveRoomBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.widget.LiveRoomPlayerSkinLayout
import com.cytevan.job.R
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy

class LiveRoomViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<LiveRoomBean>(itemView, adapter, true), IVideoHolder {
    private val vPlayerLayout: VideoPlayerLayout by unsafeLazy { itemView.findViewById<VideoPlayerLayout>(R.id.vPlayerLayout) }
    private val vSkinLayout: LiveRoomPlayerSkinLayout by unsafeLazy { itemView.findViewById<LiveRoomPlayerSkinLayout>(R.id.vSkinLayout) }
    private val hostPageName: String
        get() = (adapter as? AuxiliaryPageEventInterface)?.hostPageName ?: ""

    init {
        // The skin is configured once per holder, not again on every bind.
        vPlayerLayout.configSkin()
        vSkinLayout.setOnClickListener {
            itemBindingData?.let {
                // only a room that is live opens its page
                if (it.status == 1) {
                    // The :{id} placeholder is replaced with the room id, and is_host=0 is
                    // appended as the query.
                    RouteProxy.goActivity(adapter.activityHost, "lorroro://live_rooms/:{id}".replace(":{id}", it.id) + "?is_host=0")
                    // The event is logged only after navigation has been requested, so rooms whose
                    // status is not 1 log nothing.
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName).apply {
                        action("社区直播-点击进入详情页")
                        actionParam("直播间ID", it.id)
                    }.build())
                }
            }
        }
    }

    override fun enablePlayVideo(): Boolean {
        // The result is false both when nothing is bound and when status is anything other than 1.
        return itemBindingData?.status == 1
    }

    /**
     * This returns null when no item is bound. The second argument is always an empty string.
     */
    override fun getTargetVideoBean(): VideoBean? {
        return itemBindingData?.let {
            VideoBean(it.liveUrl, "", it.liveType)
        }
    }

    override fun getVideoPlayerLayout(): VideoPlayerLayout {
        return vPlayerLayout
    }

    override fun onBindView(item: LiveRoomBean, position: Int) {
        vSkinLayout.setBackground(item.liveCover, Options.getCenterCrop().blur(10, 8))
        // The lambda captures this bind's item, so the skin is filled 100 ms later with that
        // item's data.
        vPlayerLayout.postDelayed(
                {
                    vSkinLayout.setLiveData(item)
                },
                100
        )

    }

}
