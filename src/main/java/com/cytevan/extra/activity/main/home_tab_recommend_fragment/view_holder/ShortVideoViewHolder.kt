/*
 * Binds a ShortVideoBean to a list item made of a video player layout and a skin layout holding
 * the overlay controls. The init block wires the skin controls. Follow, goods tip and play/pause
 * are handled inline, while collect, praise, comment, goods and double tap use listener classes
 * that share this holder and adapter. Every event reads itemBindingData at event time and reports
 * through adapter.onItemChildClick. As an IVideoHolder, it exposes the player, whether the item
 * has a non-empty url, and the VideoBean to play.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.ShortVideoBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.widget.ShortVideoPlayerSkinLayout
import com.cytevan.job.R
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import core.support.bundleOf
import core.support.unsafeLazy

class ShortVideoViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ShortVideoBean>(itemView, adapter, true), IVideoHolder {

    /**
     * Each layout is looked up on first access and the Lazy keeps that view for later calls.
     */
    private val playerLayoutLazy: Lazy<VideoPlayerLayout> = unsafeLazy { itemView.findViewById<VideoPlayerLayout>(R.id.vPlayerLayout) }
    private val skinLayoutLazy: Lazy<ShortVideoPlayerSkinLayout> = unsafeLazy { itemView.findViewById<ShortVideoPlayerSkinLayout>(R.id.vSkinLayout) }

    init {
        getPlayerLayout().configSkin()
        getSkinLayout().followClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                // isFriend true means the author is already followed, so the tap un-follows. The
                // bundle carries the author's user id, not the item id.
                val key = if (it.isFriend) "UN_FOLLOW_ACTION" else "FOLLOW_ACTION"
                adapter.onItemChildClick(adapterPosition, view, bundleOf(key to it.authorUserId))
            }
        }
        getSkinLayout().collectClickListener = CollectClickListener(this, adapter)
        getSkinLayout().praiseClickListener = PraiseClickListener(this, adapter)
        getSkinLayout().commentClickListener = CommentClickListener(this, adapter)
        getSkinLayout().recommendGoodsClickListener = RecommendGoodsClickListener(this, adapter)
        getSkinLayout().recommendGoodsTipClickListener = View.OnClickListener { view ->
            itemBindingData?.let {
                adapter.onItemChildClick(adapterPosition, view, bundleOf("RECOMMEND_GOODS_TIP_ACTION" to it.id))
            }
        }
        getSkinLayout().playClickListener = View.OnClickListener {
            getPlayerLayout().apply {
                if (isPlaying()) {
                    pause()
                } else {
                    // Playback starts from the bound item's VideoBean. With no bound item, the tap
                    // does nothing.
                    getTargetVideoBean()?.let { play(it) }
                }
            }
        }
        getSkinLayout().doubleClickListener = DoubleClickListener(this, adapter)
    }

    override fun getVideoPlayerLayout(): VideoPlayerLayout {
        return getPlayerLayout()
    }

    override fun enablePlayVideo(): Boolean {
        return itemBindingData?.video?.url?.isNotEmpty() == true
    }

    override fun getTargetVideoBean(): VideoBean? {
        return itemBindingData?.let {
            VideoBean(it.video.url, "", it.video.format)
        }
    }

    val videoRadio: Double get() = itemBindingData?.videoRadio ?: 1.0

    override fun onBindView(item: ShortVideoBean, position: Int) {
        // Ratios in (0, 0.57] crop the cover and all others fit it. For example, 0.5625 gives
        // centerCrop, 0.75 gives fitCenter, and 0 or a negative ratio falls to fitCenter.
        val isSpecialWideRadio = 0 < videoRadio && videoRadio <= 0.57
        getSkinLayout().setBackground(item.videoCover, if (isSpecialWideRadio) Options.centerCrop else Options.fitCenter)
        // User data is applied 100 ms later on the player view. The lambda captures item, so it
        // applies the item bound at this call even if the holder is rebound first.
        getPlayerLayout().postDelayed({
            item.run {
                getSkinLayout().setUserData(authorUserId, author, avatarUrl, avatarHangingMark, authorVerifiedType, authorWechatId, isFriend, summary,
                        recommendGoodsCount, recommendGoods, isCollected, collectCount, isPraised, praiseCount, commentCount)
            }
        }, 100)
    }

    private fun getPlayerLayout(): VideoPlayerLayout {
        return playerLayoutLazy.value
    }

    private fun getSkinLayout(): ShortVideoPlayerSkinLayout {
        return skinLayoutLazy.value
    }

    internal fun getHostPageName(): String {
        // Returns an empty name when the adapter does not implement AuxiliaryPageEventInterface or
        // its hostPageName is null.
        return (adapter as? AuxiliaryPageEventInterface)?.hostPageName ?: ""
    }
}
