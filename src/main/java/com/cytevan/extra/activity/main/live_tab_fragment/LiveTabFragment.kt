/*
 * A full-screen vertical feed that shows short-video and live-room items one page at a time, plays
 * the video on whichever page snaps into place, and sends per-item taps to the presenter. initView
 * wires a RecyclerView to a PagerSnapHelper and a PagerChangeHelper, and each page selection goes
 * through handlePageSelected, which plays the video, retargets the comment and goods dialogs,
 * prefetches more data and records a tracking event. Playback stops when a page is released or its
 * view detaches, and it pauses or resumes on visibility and lifecycle callbacks routed through a
 * delegate. The presenter owns the item list read through getData(), and new lists come back
 * through loadDataSuccess and submitDataSource.
 */
package com.cytevan.extra.activity.main.live_tab_fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.community.view.dialog.ShortVideoCommentDialog
import com.cytevan.community.view.dialog.TopicRecommendProductDialog
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.fragment.MainMVPFragmentCompat
import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate
import com.cytevan.core.business_center.helper.PagerChangeHelper
import com.cytevan.core.business_center.model.PageInfo
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widgets.smallbang.SmallBang
import com.cytevan.core.support.widgets.smallbang.SmallBangListener
import com.cytevan.extra.activity.main.live_tab_fragment.adapter.Adapter
import com.cytevan.extra.activity.main.live_tab_fragment.adapter.ShortVideoViewHolder
import com.cytevan.extra.activity.main.live_tab_fragment.model.LiveRoomBean
import com.cytevan.extra.activity.main.live_tab_fragment.model.ShortVideoBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.closeItemAnimator
import core.support.unsafeLazy

class LiveTabFragment : MainMVPFragmentCompat<Protocol.Presenter>(), Protocol.View {

    override fun initPresenter(): Protocol.Presenter {
        return Presenter(this)
    }

    private lateinit var vRefreshLayout: ClassicRefreshLayout
    private lateinit var rvList: RecyclerView
    private lateinit var ivBigBangAnchor: ImageView
    /**
     * Created on first access, so the burst animation is only set up once a collect or praise tap
     * needs it.
     */
    private val smallBang by unsafeLazy { SmallBang.attach2Window(mActivity) }
    /**
     * Reads activity!! on first access, so it must first be touched while the fragment is
     * attached; initView is the first place that uses it.
     */
    private val adapter by unsafeLazy {
        Adapter(activity!!, PageInfo(pageName))
    }
    /**
     * The fragment's simple class name is the group key for every play, pause and resume call on
     * the player manager, so resumeVideo can tell whether the manager's current group belongs to
     * this feed.
     */
    private val videoPlayerGroup by unsafeLazy {
        this.javaClass.simpleName
    }
    // Built in initView for each new list, since the view can be recreated while the fragment
    // lives on.
    private lateinit var pagerSnapHelper: PagerSnapHelper
    private lateinit var pagerChangeHelper: PagerChangeHelper
    /**
     * Made once with the fragment and handed to each PagerChangeHelper that initView builds.
     */
    private val pagerChangeListener = object : PagerChangeHelper.OnPagerChangeListener {
        override fun onPageSelected(position: Int, isBottom: Boolean) {
            handlePageSelected(position)
        }

        // Stops the player on the page that was left, but only while its holder is still bound and
        // is an IVideoHolder; a recycled position gives null and is covered by the detach listener
        // in initView.
        override fun onPageRelease(position: Int) {
            rvList.findViewHolderForAdapterPosition(position)
                ?.let {
                    it as? IVideoHolder
                }
                ?.also {
                    (adapter.activityHost as? IActivityVideoPlayerManagerProvider)
                        ?.provideManager()
                        ?.stop(it.getVideoPlayerLayout())
                }
        }

        override fun onInitComplete() = Unit
    }
    private var commentDialog: ShortVideoCommentDialog? = null
    private var goodsDialog: TopicRecommendProductDialog? = null

    /**
     * Maps both visibility signals (the user-visible hint and hidden changes) and pause and resume
     * onto pauseVideo and resumeVideo, so playback follows whichever way the tab is shown or
     * hidden.
     */
    private val lifecycleDelegate by unsafeLazy {
        object : AbsLifecycleDelegate() {
            override fun setUserVisibleHint(isVisibleToUser: Boolean) {
                super.setUserVisibleHint(isVisibleToUser)
                if (isVisibleToUser) {
                    resumeVideo()
                } else {
                    pauseVideo()
                }
            }

            override fun onHiddenChanged(hidden: Boolean) {
                super.onHiddenChanged(hidden)
                if (!hidden) {
                    resumeVideo()
                } else {
                    pauseVideo()
                }
            }

            override fun onPause() {
                super.onPause()
                pauseVideo()
            }

            override fun onResume() {
                super.onResume()
                resumeVideo()
            }
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.main_fragment_tab_live
    }

    /**
     * The layout manager and adapter are set before the snap helper is attached, because
     * PagerSnapHelper snaps through the layout manager and PagerChangeHelper takes both the list
     * and the snap helper.
     */
    override fun initView(contentView: View) {
        ivBigBangAnchor = contentView.findViewById(R.id.ivBigBangAnchor)
        vRefreshLayout = contentView.findViewById(com.cytevan.job.R.id.vRefreshLayout)
        rvList = contentView.findViewById(com.cytevan.job.R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        // Stops the player for any video holder whose view leaves the window, even if no
        // page-release callback fired for it first.
        rvList.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                rvList.findContainingViewHolder(view)
                    ?.let {
                        it as? IVideoHolder
                    }
                    ?.also {
                        (adapter.activityHost as? IActivityVideoPlayerManagerProvider)
                            ?.provideManager()
                            ?.stop(it.getVideoPlayerLayout())
                    }
            }

            override fun onChildViewAttachedToWindow(view: View) {
            }
        })
        rvList.setHasFixedSize(true)
        rvList.closeItemAnimator()
        rvList.adapter = adapter
        pagerSnapHelper = PagerSnapHelper().apply {
            attachToRecyclerView(rvList)
        }
        pagerChangeHelper = PagerChangeHelper(rvList, pagerSnapHelper)
        pagerChangeHelper.onViewPagerListener = pagerChangeListener
        // Matches on which action key the extra bundle holds, and the first key found wins. The
        // handler returns true for actions passed to the presenter and false for the dialog
        // actions and for unknown keys.
        adapter.setItemChildClick { v, position, _, triggerView, extra ->
            var result = true
            when {
                extra.containsKey("SHORT_VIDEO_FOLLOW_ACTION") -> presenter.followAuthor(position)
                extra.containsKey("SHORT_VIDEO_UN_FOLLOW_ACTION") -> presenter.unFollowAuthor(position)
                extra.containsKey("SHORT_VIDEO_COLLECT_ACTION") -> {
                    smallBang.bang(triggerView)
                    presenter.collectShortVideo(position)
                }
                extra.containsKey("SHORT_VIDEO_UN_COLLECT_ACTION") -> presenter.unCollectShortVideo(position)
                extra.containsKey("SHORT_VIDEO_PRAISE_ACTION") -> {
                    // When the big-praise flag is missing or false, a small burst plays at the
                    // tapped view. Otherwise the big heart plays on the anchor image, which is
                    // visible only while the animation runs and gets its drawable on first use.
                    if (
                        !extra.containsKey("SHORT_VIDEO_BIG_PRAISE_ANIMATION") ||
                        !extra.getBoolean("SHORT_VIDEO_BIG_PRAISE_ANIMATION")
                    ) {
                        smallBang.bang(triggerView)
                    } else {
                        smallBang?.also {
                            it.bang(ivBigBangAnchor, object : SmallBangListener {
                                override fun onAnimationEnd() {
                                    ivBigBangAnchor.visibility = View.GONE
                                }

                                override fun onAnimationStart() {
                                    ivBigBangAnchor.visibility = View.VISIBLE
                                    if (ivBigBangAnchor.drawable == null) {
                                        ivBigBangAnchor.setImageResource(com.cytevan.job.R.drawable.icon_index_big_heart)
                                    }
                                }

                            })
                        }
                    }
                    presenter.praiseShortVideo(position)
                }
                extra.containsKey("SHORT_VIDEO_UN_PRAISE_ACTION") -> presenter.unPraiseShortVideo(position)
                extra.containsKey("SHORT_VIDEO_COMMENT_ACTION") -> {
                    // refreshDialogs has already pointed the dialog at the selected short video,
                    // so show() opens it for that item; it stays null if initView had no context.
                    commentDialog?.show()
                    result = false
                }
                extra.containsKey("SHORT_VIDEO_RECOMMEND_GOODS_ACTION") -> {
                    goodsDialog?.show()
                    result = false
                }
                else -> {
                    result = false
                }
            }
            result
        }
        // The dialogs are only built when a context exists; otherwise both stay null and comment
        // or goods taps do nothing.
        context?.also { context ->
            commentDialog = ShortVideoCommentDialog.create(context).apply {
                window?.also { window ->
                    window.attributes?.also { wl ->
                        wl.windowAnimations = R.style.SlideUpAndDownDialogAnimation
                    }
                }
                // Sends the new count along with the dialog's current topicId, which falls back to
                // an empty string if the dialog reference is gone.
                setCommentCountChangeAction {
                    val topicId = commentDialog?.topicId ?: ""
                    presenter.updateCommentCount(topicId, it)
                }
            }
            goodsDialog = TopicRecommendProductDialog.create(context, "", "", 0)
                .apply {
                    hideArrowPoint()
                    window?.also { window ->
                        window.attributes?.also { wl ->
                            wl.windowAnimations = R.style.SlideUpAndDownDialogAnimation
                        }
                    }
                    // Logs a product tap from the goods dialog with the topic id as page parameter
                    // and the product id as action parameter, then returns true.
                    eventListener = {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME)
                                .pageParam(goodsDialog?.topicId ?: "")
                                .action("点击购物袋弹窗内的商品")
                                .actionParam("商品id", it)
                                .build()
                        )
                        true
                    }
                    // Joins product preview names with two spaces, so products named "A" and "B"
                    // give "A  B", and passes the result to the presenter with the dialog's
                    // topicId.
                    setProductsListener {
                        val goodsName = it.joinToString("  ") { goods ->
                            goods.preview.name
                        }
                        val topicId = goodsDialog?.topicId ?: ""
                        presenter.updateRecommendGoods(topicId, goodsName)
                    }
                }
        }
        // Pull-to-refresh asks for a fresh first page with loadData(false); load-more asks for the
        // next page with loadData(true).
        vRefreshLayout.setEnableRefreshAndLoadMore({
            presenter.loadData(false)
        }, {
            presenter.loadData(true)
        })
        vRefreshLayout.setEnableMode(true, true)
        vRefreshLayout.setAutoLoadMore(true)
        vRefreshLayout.setFooterHeight(0f)
        // The header inset is half the status-bar height converted from px to dp; with a 72px
        // status bar at density 3, that is 36px, or 12dp.
        vRefreshLayout.setHeaderInsetStart(XDensityUtil.px2dp(XScreenUtil.getStatusHeight() / 2f).toFloat())
        // The first page is requested at once, and the loading indicator shown next is dismissed
        // in loadDataSuccess.
        presenter.loadData(false)
        showLoading("")
    }

    /**
     * Combines the tab delegate with the video delegate, so visibility and lifecycle events reach
     * both.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return LifecycleDelegateProxy().apply {
            addDelegate(TabFragmentDelegate(this@LiveTabFragment, true, false))
            addDelegate(lifecycleDelegate)
        }
    }

    /**
     * Gives the adapter the full list, then ends only the refresh or load-more state that matches
     * the request.
     */
    override fun loadDataSuccess(isLoadMore: Boolean, data: List<TypeViewModel>) {
        adapter.submitSource(data)
        dismissLoading()
        if (isLoadMore) {
            vRefreshLayout.finishLoadMoreState(true)
        } else {
            vRefreshLayout.finishRefreshState(true)
        }
    }

    /**
     * Ignores positions outside the presenter's list. The tracking action text depends on whether
     * the item's viewType is 200.
     */
    private fun handlePageSelected(position: Int) {
        if (position < 0 || position >= presenter.getData().size) {
            return
        }
        // Pull-to-refresh is allowed only on the first page, so swiping down on a later page moves
        // to the previous page; load-more stays on.
        vRefreshLayout.setEnableMode(position == 0, true)
        // 播放视频
        playVideoAt(position)
        // 刷新dialog
        refreshDialogs(position)
        // 加载数据
        if (position > presenter.getData().size - 3) {
            // Prefetches once the selected page is one of the last two; with 10 items, positions 8
            // and 9 pass position > 7.
            presenter.loadData(true)
        }
        // 刷新正在直播的直播间
        val typeViewModel = presenter.getData()[position]
        // Live rooms whose status is 1 are reloaded by id each time they become the selected page.
        if (typeViewModel is LiveRoomBean &&
            typeViewModel.status == 1
        ) {
            presenter.reloadLiveRoom(typeViewModel.id)
        }
        // 数据埋点
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
            .action("上下滑动切换到" + if (typeViewModel.viewType == 200) "直播" else "视频")
            .build())
    }

    /**
     * Plays only while the fragment is both user-visible and visible. It needs a bound holder, and
     * an off-screen position returns null; the holder must be an IVideoHolder and allow playback.
     */
    private fun playVideoAt(position: Int) {
        if (this@LiveTabFragment.userVisibleHint && this.isVisible) {
            rvList.findViewHolderForAdapterPosition(position)
                ?.let {
                    it as? IVideoHolder
                }
                ?.takeIf {
                    it.enablePlayVideo()
                }
                ?.also { videoHolder ->
                    (adapter.activityHost as? IActivityVideoPlayerManagerProvider)
                        ?.provideManager()
                        ?.also { manager ->
                            (videoHolder as? ShortVideoViewHolder)?.also {
                                XLogUtil.log().d(
                                    "video: ${videoHolder.getTargetVideoBean()?.url}, radio: ${it.videoRadio}"
                                )
                                // Ratios in (0, 0.57] select render mode 0 and anything else
                                // selects mode 1; for example, 0.5 gives mode 0, while 0.75 or 0
                                // gives mode 1.
                                if (0 < it.videoRadio &&
                                    it.videoRadio <= 0.57
                                ) {
                                    manager.setRenderMode(0)
                                } else {
                                    manager.setRenderMode(1)
                                }
                            }

                            // Starts playback under this fragment's group key, so later pause and
                            // resume calls find it.
                            manager
                                .play(
                                    videoPlayerGroup,
                                    videoHolder.getVideoPlayerLayout(),
                                    videoHolder.getTargetVideoBean()
                                )
                        }
                }
        }
    }

    /**
     * Only ShortVideoBean items retarget the dialogs, so on a live-room page they keep the last
     * short video's id, comment count and author data.
     */
    private fun refreshDialogs(position: Int) {
        presenter.getData()
            .takeIf {
                position in 0 until it.size
            }
            ?.getOrNull(position)
            ?.let {
                it as? ShortVideoBean
            }
            ?.also {
                commentDialog?.refresh(it.id)
                commentDialog?.initCommentCount(it.commentCount, true)
                goodsDialog?.refresh(it.id, it.authorUserId, it.authorSalesGroupId)
            }
    }

    /**
     * Pauses everything in this fragment's group through the host activity's manager, and does
     * nothing if the activity provides no manager.
     */
    private fun pauseVideo() {
        (activity as? IActivityVideoPlayerManagerProvider)
            ?.provideManager()
            ?.pausePlayerFromLifecycle(videoPlayerGroup)
    }

    /**
     * If the manager's current group is this feed, the paused player is resumed; if that gives
     * false, the snapped page is played fresh. With no manager the result is null rather than
     * false, so nothing plays.
     */
    private fun resumeVideo() {
        if (!userVisibleHint || !isVisible) {
            return
        }

        var result = (activity as? IActivityVideoPlayerManagerProvider)
            ?.provideManager()
            ?.let {
                if (it.getCurrentGroupKey() == videoPlayerGroup) {
                    // 恢复当前正在播放的视频，如果是同一个组的
                    it.resumePlayerFromLifecycle(videoPlayerGroup)
                } else {
                    false
                }
            }

        if (result == false) {
            // 如果没有恢复播放，则播放当前item的视频
            playVideo()
        }
    }

    /**
     * Finds the view PagerSnapHelper would snap to and reads its adapter position from its layout
     * params; with no snap view, for example on an empty list, nothing plays.
     */
    private fun playVideo() {
        pagerSnapHelper.findSnapView(rvList.layoutManager)
            ?.layoutParams
            ?.let {
                it as? RecyclerView.LayoutParams
            }
            ?.viewAdapterPosition
            ?.also {
                playVideoAt(it)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The pager helper is released before the superclass teardown runs.
        pagerChangeHelper.destroy()
        super.onDestroy()
    }

    override fun getPageName(): String = PAGE_NAME

    override fun getPageParam(): String = ""

    override fun updateOnlineParameter(model: OnlineParametersModel) {
    }

    override fun topClick() {
    }

    override fun onTabClick() {
    }

    /**
     * Updates the adapter only, leaving the loading indicator and refresh states as they are,
     * unlike loadDataSuccess.
     */
    override fun submitDataSource(data: List<TypeViewModel>) {
        adapter.submitSource(data)
    }

    companion object {
        /**
         * Used both as the fragment's page name and as the page key for every tracking event sent
         * here.
         */
        const val PAGE_NAME = "直播Tab页"

        @JvmStatic
        fun newInstance(): LiveTabFragment {
            val args = Bundle()
            val fragment = LiveTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
