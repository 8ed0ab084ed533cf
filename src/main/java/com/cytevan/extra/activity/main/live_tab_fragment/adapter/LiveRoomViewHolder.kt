/*
 * Shows one live-room row, with a blurred cover skin drawn over a video player layout. The list's
 * video logic reaches the player through the IVideoHolder overrides. Tapping the skin opens the
 * room and logs a page-hit event, but only when the bound item's status is 1, which is the same
 * check that allows playback.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.adapter

import android.view.View
import com.cytevan.core.business_center.model.PageInfo
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.extra.activity.main.live_tab_fragment.model.LiveRoomBean
import com.cytevan.extra.activity.main.live_tab_fragment.widget.LiveRoomPlayerSkinLayout2
import com.cytevan.job.R
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy

class LiveRoomViewHolder(itemView: View, pageInfo: PageInfo, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<LiveRoomBean>(itemView, adapter, true), IVideoHolder {
    /**
     * Both views are looked up lazily, but the init block uses them, so the lookup happens during
     * construction.
     */
    private val vSkinLayout by unsafeLazy { itemView.findViewById<LiveRoomPlayerSkinLayout2>(R.id.vSkinLayout) }
    private val vPlayerLayout by unsafeLazy { itemView.findViewById<VideoPlayerLayout>(R.id.vPlayerLayout) }
    init {
        vPlayerLayout.configSkin()
        vSkinLayout.setOnClickListener {
            (itemBindingData).takeIf { it?.status == 1 }?.apply {
                RouteProxy.goActivity(adapter.activityHost, "lorroro://live_rooms/:{id}"
                .replace(":{id}", id) + "?is_host=0")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageInfo.name).action("点击进入直播间").actionParam("直播间ID", id).build())
            }
        }
    }

    override fun onBindView(item: LiveRoomBean, position: Int) {
        vSkinLayout.setBackground(item.liveCover, Options.centerCrop.blur(10,8))
        // The cover is applied at once, while the live data is posted to the skin 100 ms later.
        vPlayerLayout.postDelayed({
            vSkinLayout.setLiveData(item)
        },100)
    }

    override fun getTargetVideoBean(): VideoBean? {
        // Built from the bound item's live URL and live type; returns null when no item is bound.
        return itemBindingData?.run {  VideoBean(liveUrl,"", liveType) }
    }

    override fun getVideoPlayerLayout(): VideoPlayerLayout = vPlayerLayout

    override fun enablePlayVideo(): Boolean {
        return itemBindingData?.status == 1
    }
}
