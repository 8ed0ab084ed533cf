/*
 * Shows a video topic entry in a list, with an inline player sized to the video's aspect ratio.
 * Shared entry binding is handed to CommunityUnitHelper. This holder then sizes the player, sets
 * the cover and view count, and forwards clicks on the player to the adapter. Through IVideoHolder
 * it exposes the player layout, the video to play and whether playing is allowed. On detach it
 * stops the player through the host activity's player manager.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.view.viewholder.helper.CommunityUnitHelper
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.views.DefaultVideoPlayerSkinLayout
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import core.support.unsafeLazy
import kotlin.LazyThreadSafetyMode

/**
 * Description: 视频型专题列表
 */
class ShortVideoTopicViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SimpleShortVideoTopicBean>(itemView, adapter, true), IVideoHolder {
    private val playerLayout: VideoPlayerLayout by unsafeLazy { itemView.findViewById<VideoPlayerLayout>(R.id.vPlayerLayout) }
    private val skinLayout: DefaultVideoPlayerSkinLayout by unsafeLazy { itemView.findViewById<DefaultVideoPlayerSkinLayout>(R.id.vSkinLayout) }
    /**
     * Created on first bind and tied to this holder, its itemView and its adapter.
     */
    private val unitHelper by lazy(mode = LazyThreadSafetyMode.NONE) { CommunityUnitHelper(this, itemView, adapter) }

    /**
     * Runs once per holder, not on each bind, so the skin is set up before any bind.
     */
    init {
        playerLayout.configSkin()
    }

    override fun onBindView(item: SimpleShortVideoTopicBean, position: Int) {
        unitHelper.onBindView(item, position)
        val margin = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp15)
        val actualVideoWidth = XScreenUtil.getScreenWidth() - margin * 2
        // Height scales the available width by the video's height/width ratio. Example: with a
        // 1080px screen and 45px margins, the width is 990; a 720x1280 video gives 990 * 1280 /
        // 720 = 1760.
        val actualVideoHeight = (actualVideoWidth * (item.shortVideoHeight * 1.0 / item.shortVideoWidth)).toInt()
        // Videos taller than wide are fitted into a width-by-width square. In the example above,
        // 1760 > 990, so the size becomes 990 * 720 / 1280 = 556 wide by 990 high. A 1280x720
        // video keeps 990 wide by 556 high.
        val (newVideoWidth, newVideoHeight) = if (actualVideoHeight > actualVideoWidth) {
            (actualVideoWidth * (item.shortVideoWidth * 1.0 / item.shortVideoHeight)).toInt() to actualVideoWidth
        } else {
            actualVideoWidth to actualVideoHeight
        }
        playerLayout.updateLayoutParams {
            width = newVideoWidth
            height = newVideoHeight
        }
        playerLayout.tag = item.shortVideoUrl
        playerLayout.setOnClickListener {
            // Reads the position when the click happens rather than capturing the bind position,
            // so items that moved after binding still report correctly. Clicks are ignored while
            // the holder has no adapter position.
            val currentPosition = adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                adapter.onItemClick(currentPosition, it)
            }
        }
        // Loads the cover at the player's computed size.
        skinLayout.setBackground(item.shortVideoCoverUrl, Options.getOverride(newVideoWidth, newVideoHeight))
        skinLayout.setViewCount(item.viewCountString)
    }

    override fun getVideoPlayerLayout(): VideoPlayerLayout {
        return playerLayout
    }

    override fun getTargetVideoBean(): VideoBean? {
        // Null until the holder has been bound; otherwise built from the bound item's video URL.
        return itemBindingData?.let { VideoBean(it.shortVideoUrl, "", 2) }
    }

    override fun enablePlayVideo(): Boolean {
        // False when nothing is bound or the URL is null or empty.
        return itemBindingData?.shortVideoUrl?.isNotEmpty() == true
    }

    override fun detachedFromWindow() {
        (adapter.activityHost as? IActivityVideoPlayerManagerProvider)?.provideManager()?.stop(playerLayout)
    }
}
