/*
 * Binds one short-video feed item to a video player layout and an overlay skin, and gives the
 * player contract its playable video. The constructor wires each skin button to the adapter's
 * onItemChildClick, sending a bundle whose key is one of the action constants and whose value
 * identifies the author or the item. For toggle buttons, the item's current state decides the
 * direction. Most taps also record a page-hit event under pageInfo.name, while play taps drive the
 * player directly. onBindView sets the cover at once and fills the author and counter fields 100
 * ms later.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.adapter

import android.view.View
import com.cytevan.core.business_center.model.PageInfo
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.extra.activity.main.live_tab_fragment.model.ShortVideoBean
import com.cytevan.extra.activity.main.live_tab_fragment.widget.ShortVideoPlayerSkinLayout2
import com.cytevan.job.R
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.bundleOf
import core.support.unsafeLazy

class ShortVideoViewHolder(
    itemView: View,
    pageInfo: PageInfo,
    adapter: AbstractMultiAdapter<*>,
) : BaseViewHolder<ShortVideoBean>(itemView, adapter, true), IVideoHolder {

    /**
     * The receiver tells the action apart by which key is present. Follow keys carry authorUserId
     * and the other action keys carry the item id. BIG_PRAISE_ANIMATION is sent only alongside
     * PRAISE_ACTION, from a double tap.
     */
    companion object {
        const val COLLECT_ACTION = "SHORT_VIDEO_COLLECT_ACTION"
        const val UN_COLLECT_ACTION = "SHORT_VIDEO_UN_COLLECT_ACTION"
        const val PRAISE_ACTION = "SHORT_VIDEO_PRAISE_ACTION"
        const val UN_PRAISE_ACTION = "SHORT_VIDEO_UN_PRAISE_ACTION"
        const val BIG_PRAISE_ANIMATION = "SHORT_VIDEO_BIG_PRAISE_ANIMATION"
        const val FOLLOW_ACTION = "SHORT_VIDEO_FOLLOW_ACTION"
        const val UN_FOLLOW_ACTION = "SHORT_VIDEO_UN_FOLLOW_ACTION"
        const val COMMENT_ACTION = "SHORT_VIDEO_COMMENT_ACTION"
        const val RECOMMEND_GOODS_ACTION = "SHORT_VIDEO_RECOMMEND_GOODS_ACTION"
        const val RECOMMEND_GOODS_TIP_ACTION = "SHORT_VIDEO_RECOMMEND_GOODS_TIP_ACTION"
    }

    /**
     * Both views are first read inside init, so they are looked up while the holder is being
     * built.
     */
    private val playerLayout: VideoPlayerLayout by unsafeLazy {
        itemView.findViewById(R.id.vPlayerLayout)
    }

    private val skinLayout: ShortVideoPlayerSkinLayout2 by unsafeLazy {
        itemView.findViewById(R.id.vSkinLayout)
    }

    init {
        playerLayout.configSkin()

        skinLayout.followClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                // This is a toggle: an item with isFriend true sends UN_FOLLOW_ACTION, otherwise
                // FOLLOW_ACTION. When no item is bound, nothing is sent.
                val action = if (it.isFriend) UN_FOLLOW_ACTION else FOLLOW_ACTION
                adapter.onItemChildClick(adapterPosition, view, bundleOf(
                    action to it.authorUserId
                ))
            }
        }
        skinLayout.collectClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                val action = if (it.collected) UN_COLLECT_ACTION else COLLECT_ACTION
                adapter.onItemChildClick(adapterPosition, view, bundleOf(
                    action to it.id
                ))

            }
            // The statistics call sits outside the let, so a tap records a hit even when no item
            // is bound and no action is sent.
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(pageInfo.name)
                    .action("点击短视频收藏按钮")
                    .build()
            )
        }
        skinLayout.praiseClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                val action = if (it.praised) UN_PRAISE_ACTION else PRAISE_ACTION
                adapter.onItemChildClick(adapterPosition, view, bundleOf(
                    action to it.id
                ))
            }
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(pageInfo.name)
                    .action("点击短视频点赞按钮")
                    .build()
            )
        }
        skinLayout.commentClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                adapter.onItemChildClick(adapterPosition, view, bundleOf(
                    COMMENT_ACTION to it.id
                ))
            }
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(pageInfo.name)
                    .action("点击短视频评论按钮")
                    .build()
            )
        }
        skinLayout.recommendGoodsClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                adapter.onItemChildClick(adapterPosition, view, bundleOf(
                    RECOMMEND_GOODS_ACTION to it.id
                ))
            }
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(pageInfo.name)
                    .action("点击短视频购物袋按钮")
                    .build()
            )
        }
        // Unlike the other skin buttons, this one sends its action without recording a page hit.
        skinLayout.recommendGoodsTipClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                adapter.onItemChildClick(adapterPosition, view, bundleOf(
                    RECOMMEND_GOODS_TIP_ACTION to it.id
                ))
            }
        }
        // A tap pauses a playing video. Otherwise it starts playback with a freshly built
        // VideoBean; if no item is bound that bean is null and the tap does nothing.
        skinLayout.playClickListener = View.OnClickListener {
            if (playerLayout.isPlaying) {
                playerLayout.pause()
            } else {
                val targetVideoBean = getTargetVideoBean()
                if (targetVideoBean != null) {
                    playerLayout.play(targetVideoBean)
                }
            }
        }

        skinLayout.doubleClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                // A double tap can only add a praise, never remove one. On an item that is already
                // praised, it sends nothing and records no hit.
                if (!it.praised){
                    adapter.onItemChildClick(adapterPosition, view, bundleOf(
                        PRAISE_ACTION to it.id,
                        BIG_PRAISE_ANIMATION to true
                    ))
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(pageInfo.name)
                            .action("双击短视频点赞")
                            .build()
                    )
                }

            }
        }
    }

    override fun enablePlayVideo(): Boolean {
        // isNullOrEmpty never returns null, so the elvis fallback only covers the chain's result
        // type. An unbound holder, a null url or "" all give false, and any non-empty url gives
        // true.
        return itemBindingData?.video?.url.isNullOrEmpty()?.not() ?: false
    }

    override fun getTargetVideoBean(): VideoBean? {
        return itemBindingData?.let {
            // A new VideoBean is made on each call from the bound item's url and format, and it is
            // null only when no item is bound.
            VideoBean(it.video.url, "", it.video.format)
        }
    }

    override fun getVideoPlayerLayout(): VideoPlayerLayout {
        return playerLayout
    }

    /**
     * With nothing bound this falls back to 1.0, which onBindView treats as not vertical.
     */
    val videoRadio get() = itemBindingData?.videoRadio ?: 1.0

    override fun onBindView(item: ShortVideoBean, position: Int) {
        // Only a ratio in (0, 0.57] counts as vertical. For example, 0.5625 uses centerCrop, while
        // 1.0, 0 or a negative value uses fitCenter. The ratio comes from itemBindingData, not
        // from the item parameter.
        val videoVertical = 0 < videoRadio && videoRadio <= 0.57
        skinLayout.setBackground(item.videoCover, if (videoVertical) {
            Options.centerCrop
        } else {
            Options.fitCenter
        })
        // The cover is set at once, but the user and counter data are posted through the player
        // layout to run 100 ms later, using the item captured at bind time.
        playerLayout.postDelayed({
            skinLayout.setUserData(
                item.authorUserId,
                item.author,
                item.avatarUrl,
                item.avatarHangingMark,
                item.authorVerifiedType,
                item.authorWechatId,
                item.isFriend,
                item.summary,
                item.recommendGoodsCount,
                item.recommendGoods,
                item.collected,
                item.collectCount,
                item.praised,
                item.praiseCount,
                item.commentCount
            )
        },100)
    }
}
