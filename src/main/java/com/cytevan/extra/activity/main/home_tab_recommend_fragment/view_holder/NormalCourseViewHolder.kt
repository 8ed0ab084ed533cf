/*
 * Binds a NormalCourseBean into a recommend-feed card showing a course video, author info, price,
 * and collect, praise and comment counts. It implements IVideoHolder so other code can ask whether
 * the card can play, which VideoBean to play and which player layout to use. View references are
 * looked up from itemView on first use. Listeners are registered once in init and read
 * itemBindingData at click time, so they act on whatever item is bound then. Follow, collect,
 * praise and comment clicks go through UserDataUtil's login check and, in LoginSuccess, hand a
 * keyed bundle to the adapter; this holder never changes the item, so icons and counts change only
 * when onBindView runs again.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.utils.showBackground
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.NormalCourseBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.widget.DefaultCoursePlayerSkinLayout
import com.cytevan.job.R
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.bundleOf
import core.support.unsafeLazy

/**
 * The adapter passed in receives every child-click bundle, supplies activityHost for routing, and
 * provides hostPageName when it implements AuxiliaryPageEventInterface.
 */
class NormalCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<NormalCourseBean>(
        itemView,
        adapter, true
    ), IVideoHolder {

    private val clContainer: ConstraintLayout by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.clContainer)
    }

    private val vPlayerLayout: VideoPlayerLayout by unsafeLazy {
        itemView.findViewById<VideoPlayerLayout>(R.id.vPlayerLayout)
    }

    private val vSkinLayout: DefaultCoursePlayerSkinLayout by unsafeLazy {
        itemView.findViewById<DefaultCoursePlayerSkinLayout>(R.id.vSkinLayout)
    }

    private val vAvatar: UserAvatarView by unsafeLazy {
        itemView.findViewById<UserAvatarView>(R.id.vAvatar)
    }
    private val tvAuthor: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvAuthor)
    }
    private val tvTitle: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvTitle)
    }
    private val tvDiamondCoins: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvDiamondCoins)
    }
    private val tvFree: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvFree)
    }
    private val tvSummary: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvSummary)
    }
    private val tvGoToDetail: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvGoToDetail)
    }
    private val tvFollow: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvFollow)
    }
    private val tvFollowByWechat: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvFollowByWechat)
    }
    private val ivCollect: ImageView by unsafeLazy {
        itemView.findViewById<ImageView>(R.id.ivCollect)
    }
    private val tvCollect: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvCollect)
    }
    private val ivPraise: ImageView by unsafeLazy {
        itemView.findViewById<ImageView>(R.id.ivPraise)
    }
    private val tvPraise: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvPraise)
    }
    private val ivComment: ImageView by unsafeLazy {
        itemView.findViewById<ImageView>(R.id.ivComment)
    }
    private val tvComment: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvComment)
    }

    init {
        // Does nothing when no item is bound or its id is null; otherwise it logs a hit under the
        // host page name and routes to the course screen with the id as the query value, so id 42
        // gives id=42.
        View.OnClickListener {
            itemBindingData?.id?.let { id ->
                // 打点
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(hostPageName)
                        .action("教程-点击进入详情页")
                        .build()
                )
                RouteProxy.goActivity(adapter.activityHost, "lorroro://course?id=" + id)
            }
        }.also {
            tvGoToDetail.setOnClickListener(it)
        }

        // The empty check also skips a null account, so the add-WeChat dialog is never opened
        // without one; onBindView hides this button when the account is empty.
        tvFollowByWechat.setOnClickListener {
            itemBindingData?.let {
                it.authorWechat?.takeIf { it.isNotEmpty() }?.let {
                    RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, it)
                }
            }
        }

        tvFollow.setOnClickListener {
            UserDataUtil.getInstance()
                .onLoginIsSuccessClick(it.context, object : UserDataUtil.UserIsLoginInterface {
                    // The key is chosen from the state at callback time: isFriend true sends
                    // UN_FOLLOW_ACTION mapped to the id, false sends FOLLOW_ACTION. Both
                    // itemBindingData and adapterPosition are read here, so a rebind before this
                    // runs acts on the new item.
                    override fun LoginSuccess() {
                        itemBindingData?.let { data ->
                            adapter.onItemChildClick(
                                adapterPosition, it,
                                bundleOf((if (data.isFriend) "UN_FOLLOW_ACTION" else "FOLLOW_ACTION") to data.id)
                            )
                        }
                    }
                })

        }

        // Opens the author's profile only for a non-empty author user id; a null or empty id makes
        // the tap do nothing.
        vAvatar.setOnClickListener {
            itemBindingData?.authorUserId?.takeIf { it.isNotEmpty() }?.let { uid ->
                RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=" + uid)
            }
        }

        View.OnClickListener {
            // The collect hit is logged only for an item not yet collected, and before the login
            // check, so it is recorded even if LoginSuccess never runs.
            itemBindingData?.takeIf { !it.isCollected }?.let {
                // 打点
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(hostPageName)
                        .action("教程-点击收藏")
                        .build()
                )
            }

            UserDataUtil.getInstance()
                .onLoginIsSuccessClick(it.context, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        // Same toggle as follow: isCollected true sends UN_COLLECT_ACTION and
                        // false sends COLLECT_ACTION, with the tapped icon or count text as the
                        // clicked view.
                        itemBindingData?.let { data ->
                            adapter.onItemChildClick(
                                adapterPosition,
                                it,
                                bundleOf((if (data.isCollected) "UN_COLLECT_ACTION" else "COLLECT_ACTION") to data.id)
                            )
                        }
                    }
                })
        }.also {
            // Icon and count share one listener, so tapping either gives the same action.
            ivCollect.setOnClickListener(it)
            tvCollect.setOnClickListener(it)
        }

        View.OnClickListener {
            // Praise follows the collect pattern: the hit is logged only while not yet praised,
            // and isPraised picks UN_PRAISE_ACTION or PRAISE_ACTION.
            itemBindingData?.takeIf { !it.isPraised }?.let {
                // 打点
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(hostPageName)
                        .action("教程-点赞")
                        .build()
                )
            }

            UserDataUtil.getInstance()
                .onLoginIsSuccessClick(it.context, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        itemBindingData?.let { data ->
                            adapter.onItemChildClick(
                                adapterPosition,
                                it,
                                bundleOf((if (data.isPraised) "UN_PRAISE_ACTION" else "PRAISE_ACTION") to data.id)
                            )
                        }
                    }
                })
        }.also {
            ivPraise.setOnClickListener(it)
            tvPraise.setOnClickListener(it)
        }

        View.OnClickListener {
            // Unlike collect and praise, a comment hit is logged whenever an item is bound, and
            // the bundle key never depends on item state.
            itemBindingData?.let {
                // 打点
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(hostPageName)
                        .action("教程-点击评论")
                        .build()
                )
            }

            UserDataUtil.getInstance()
                .onLoginIsSuccessClick(it.context, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        itemBindingData?.let { data ->
                            adapter.onItemChildClick(
                                adapterPosition,
                                it,
                                bundleOf("COMMENT_ACTION" to data.id)
                            )
                        }
                    }
                })
        }.also {
            ivComment.setOnClickListener(it)
            tvComment.setOnClickListener(it)
        }
    }

    /**
     * Computed on every read rather than stored, so the init listeners, which run later, can use
     * it though it is declared after init; it falls back to an empty name when the adapter lacks
     * AuxiliaryPageEventInterface.
     */
    private val hostPageName: String
        get() {
            return (adapter as? AuxiliaryPageEventInterface)?.hostPageName.orEmpty()
        }

    override fun enablePlayVideo(): Boolean {
        // With no item bound courseUrl is null, so this returns false; playback needs a non-empty
        // URL.
        return !itemBindingData?.courseUrl.isNullOrEmpty()
    }

    override fun getTargetVideoBean(): VideoBean? {
        return itemBindingData?.let {
            // The type is picked by suffix with hls tested first, so a format ending in flv maps
            // to 0 and one ending in mp4 falls through to 1.
            VideoBean(
                it.courseUrl,
                "",
                // video type: hls -> 2, flv -> 0, otherwise 1
                if (!it.courseFormat.endsWith("hls")) {
                    if (it.courseFormat.endsWith("flv")) {
                        0
                    } else {
                        1
                    }
                } else {
                    2
                }
            )
        }
    }

    override fun getVideoPlayerLayout(): VideoPlayerLayout {
        return vPlayerLayout
    }

    /**
     * Re-applies every view from the item, including follow, collect and praise state; this is
     * where the card shows the outcome of actions sent to the adapter.
     */
    override fun onBindView(item: NormalCourseBean, position: Int) {
        // The card background is a blurred copy of the cover, built with the radius and sample
        // arguments 20 and 8 and cached on disk.
        clContainer.showBackground(
            item.cover, Options.getBlurByRadiusAndSample(20, 8).diskCacheAll()
        )
        vAvatar.setAvatar(
            item.authorAvatar,
            item.authorHangingMark,
            item.authorVerifiedType,
            UserAvatarView.MaskSize.normal
        )
        tvAuthor.text = item.author
        tvFollow.isSelected = item.isFriend
        // Selected state and label both follow isFriend, so the button style always matches its
        // text.
        tvFollow.text = if (item.isFriend) "已关注" else "关注"
        tvFollowByWechat.isVisible = item.authorWechat.isNotEmpty()

        tvTitle.text = item.title
        tvSummary.text = item.summary

        // isFeed true shows the free label and hides the price; false shows diamondCoins, so 30
        // displays "30", and hides the free label.
        if (item.isFeed) {
            tvDiamondCoins.isVisible = false
            tvFree.isVisible = true
        } else {
            tvDiamondCoins.isVisible = true
            tvDiamondCoins.text = item.diamondCoins.toString()
            tvFree.isVisible = false
        }

        ivCollect.setImageResource(if (item.isCollected) R.drawable.ic_collect else R.drawable.ic_collect_unselected)
        tvCollect.text = item.collectCount.toString()
        ivPraise.setImageResource(if (item.isPraised) R.drawable.ic_praise else R.drawable.ic_praise_unselected)
        tvPraise.text = item.praiseCount.toString()
        // A count of 0 or less leaves the label empty instead of showing 0.
        if (item.commentCount > 0) {
            tvComment.text = item.commentCount.toString()
        } else {
            tvComment.text = ""
        }

        // 视频控制器点击
        vSkinLayout.playListener = View.OnClickListener {
            // Pauses if playing; otherwise it rebuilds the VideoBean from the item bound at tap
            // time and does nothing when none is bound.
            if (vPlayerLayout.isPlaying) {
                vPlayerLayout.pause()
            } else {
                getTargetVideoBean()?.let {
                    vPlayerLayout.play(it)
                }
            }
        }
        // The player skin gets the plain cover, while the container above got the blurred one.
        vSkinLayout.setBackground(item.cover, Options.get().diskCacheAll())
        vPlayerLayout.configSkin()
    }
}
