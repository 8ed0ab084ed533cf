/*
 * Shows a vertically paged recommendation feed in which a RecyclerView with a PagerSnapHelper
 * holds one item per screen, and a PagerChangeHelper reports page selection and page release. The
 * presenter owns the list of TypeViewModel items. The fragment submits that list to the adapter
 * once, then reacts to presenter callbacks by notifying the adapter and closing the refresh or
 * load-more state. Selecting a page records it as shown, sends a statistic, plays its video
 * through the host activity's player manager, retargets the comment and product dialogs, and
 * prefetches more items near the end. Lifecycle and visibility changes pause or resume the player
 * for this fragment's group key.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.community.view.dialog.TopicRecommendProductDialog
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.helper.PagerChangeHelper
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.window.DebugerOfHomeTabFeedWindowManager
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widgets.smallbang.SmallBang
import com.cytevan.core.support.widgets.smallbang.SmallBangListener
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.ITopicBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.LiveRoomBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.NormalCourseBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OpusBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.ShortVideoBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder.ShortVideoViewHolder
import com.cytevan.fragments.index.HomeTabFragment
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.closeItemAnimator
import core.support.supportArrayMapOf
import core.support.unsafeLazy

/**
 * Implements HomeTabRefreshProtocol so the home tab can trigger onHomeTabRefresh, and
 * FragmentStatisticHost so the statistic delegate can read getStatisticInfo.
 */
class HomeTabRecommendFragment : NewBaseMvpFragment<Protocol.Presenter>(), Protocol.View, HomeTabFragment.HomeTabRefreshProtocol, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost {

    companion object {
        /**
         * Sent as the page name with both statistic events in this class, returned by
         * getStatisticInfo, and set as the adapter's hostPageName.
         */
        const val PAGE_NAME = "首页-推荐tab"
        @JvmStatic fun newInstance() = HomeTabRecommendFragment()
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_home_tab_recommend
    }

    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to PAGE_NAME)
    }

    /**
     * Builds a translucent dialog for the given message; the callback argument is not passed on.
     */
    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    /**
     * The statistic delegate is added to the proxy before lifecycleDelegate. Reading
     * lifecycleDelegate here is its first access, so this is where the lazy object is created.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        val delegateProxy = LifecycleDelegateProxy()
        delegateProxy.addDelegate(ViewPagerFragmentStatisticDelegate(this))
        delegateProxy.addDelegate(lifecycleDelegate)
        return delegateProxy
    }

    override fun initPresenter(): Protocol.Presenter = Presenter(this)

    /**
     * Attached to rvList in initView for each new view, so it must not be touched before initView
     * runs, or the lateinit read throws.
     */
    private lateinit var pagerSnapHelper: PagerSnapHelper
    /**
     * Built in initView from rvList and pagerSnapHelper; it turns snap changes into
     * pagerChangeListener calls.
     */
    private lateinit var pagerChangeHelper: PagerChangeHelper
    /**
     * Lazy, and mActivity!! throws if the activity is not attached at first access; the first
     * access is in initView when the adapter is set on rvList.
     */
    private val resourceSlotAdapter by unsafeLazy { Adapter(mActivity!!).apply { this.hostPageName = PAGE_NAME } }
    private val smallBang by unsafeLazy { SmallBang.attach2Window(mActivity) }
    /**
     * Resolves to this class's simple name and is used as the player group key. Resuming only
     * reuses the player state when the manager's current group equals this key.
     */
    private val videoPlayerGroup by unsafeLazy { this::class.java.simpleName }
    /**
     * One dialog is shared by all items; updateDialogsForPosition points it at the selected item
     * before the COMMENT_ACTION click shows it.
     */
    private var commentDialog: CommentDialog? = null
    private var recommendProductDialog : TopicRecommendProductDialog? = null
    /**
     * All three views are looked up in initView and must not be read before it runs.
     */
    private lateinit var vRefreshLayout: ClassicRefreshLayout
    private lateinit var rvList: RecyclerView
    private lateinit var ivBigBangAnchor: ImageView

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded only while the comment dialog is visible; otherwise they
        // are dropped here after super handles them.
        commentDialog?.let {if(it.isShowing) { it } else null }?.onActivityResult(requestCode,resultCode,data)
    }

    override fun initView(contentView: View) {

        //region flag部分
        if (ShowedResourceSlotManager.debug) {

            // Runs only when the slot-manager debug flag is on; initialize is called before start.
            DebugerOfHomeTabFeedWindowManager.getInstance().initialize()
            DebugerOfHomeTabFeedWindowManager.getInstance().start()
        }
        //endregion

        ivBigBangAnchor = contentView.findViewById(R.id.ivBigBangAnchor)
        vRefreshLayout = contentView.findViewById(R.id.vRefreshLayout)
        rvList = contentView.findViewById<RecyclerView>(R.id.rvList).also { rv ->

            val layoutManager = object : LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false) {
                // Lays out 50 extra pixels before and after the viewport, replacing the values
                // super computed, so the edges of neighbouring pages are already laid out while
                // paging.
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                    extraLayoutSpace[0] = 50
                    extraLayoutSpace[1] = 50
                }
            }

            rv.layoutManager = layoutManager
            rv.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    // If nothing is snapped yet, the attach is ignored. When the attached view is
                    // the snapped one, it goes through the full page-selection path; any other
                    // video holder is kept stopped by the player manager.
                    val currentSnapView = pagerSnapHelper.findSnapView(rvList.layoutManager)
                    if (currentSnapView !== null) {
                        val viewHolder = rvList.findContainingViewHolder(view)
                        viewHolder?.let {
                            XLogUtil.log().i("[HomeTabRecommendFragment] onChildViewAttachedToWindow: position=${it.adapterPosition}")
                            if (currentSnapView === view) {
                                changeSelectedPager(it.adapterPosition)
                            }
                            else {
                                //region stop video
                                (it as? IVideoHolder)?.let {
                                    (resourceSlotAdapter.activityHost as? IActivityVideoPlayerManagerProvider)
                                        ?.provideManager()?.stop(it.getVideoPlayerLayout())
                                }
                                //endregion
                            }
                        }
                    }
                }
                // Any video holder leaving the window has its player layout stopped, so an
                // off-screen page does not keep playing.
                override fun onChildViewDetachedFromWindow(view: View) {
                    val viewHolder = rvList.findContainingViewHolder(view)
                    //region stop video
                    (viewHolder as? IVideoHolder)?.let {
                        (resourceSlotAdapter.activityHost as? IActivityVideoPlayerManagerProvider)?.provideManager()?.stop(it.getVideoPlayerLayout())
                    }
                    //endregion
                }
            })
            // The item animator is removed by the helper and also set to null, so
            // notifyDataSetChanged and range inserts apply without change animations.
            rv.setHasFixedSize(true)
            rv.closeItemAnimator()
            rv.itemAnimator = null
            rv.adapter = resourceSlotAdapter

            // The presenter's list is submitted only here. Later presenter callbacks only call
            // notify methods on the adapter and do not resubmit the list.
            XLogUtil.log().i("[HomeTabRecommendFragment] initView: submit list, data count=${presenter.getResourceSlotsData().size}")
            resourceSlotAdapter.submitList(presenter.getResourceSlotsData())
        }

        // The snap helper is attached after the adapter is set, and the PagerChangeHelper is built
        // on that same helper so selection follows the snapped view.
        pagerSnapHelper = PagerSnapHelper().apply { attachToRecyclerView(rvList) }
        pagerChangeHelper = PagerChangeHelper(rvList, pagerSnapHelper)
        pagerChangeHelper.onViewPagerListener = pagerChangeListener

        // Both refresh and load-more start enabled. changeSelectedPager later sets this to
        // (position == 0, false), so pull-to-refresh is only available on the first page.
        vRefreshLayout.also { layout ->
            layout.setScrollContentWhenLoaded(false)
            layout.setEnableMode(true, true)
            layout.refreshFooter?.view?.let { it.setBackgroundResource(R.color.white) }
            // Pull-down requests Update.Top and load-more requests Update.Bottom; with auto
            // load-more on, reaching the footer triggers the second lambda without a pull.
            layout.setEnableRefreshAndLoadMore({

                XLogUtil.log().i("onRefresh!")
                presenter?.loadResourceSlot(Update.Top)
            }, {
                XLogUtil.log().i("onLoadMore!")
                presenter?.loadResourceSlot(Update.Bottom)
            })
            layout.setAutoLoadMore(true)
        }

        commentDialog = CommentDialog.create(mActivity!!).also { dialog ->
            //评论条数变化回调
            dialog.setCommentCountChangeAction {
                // The new count is applied to the media the dialog currently targets, which is the
                // item last passed to refresh in updateDialogsForPosition.
                val targetMediaId = commentDialog?.targetMediaId ?: ""
                //更新媒体评论条数
                presenter.updateCommentCountForMedia(targetMediaId, it)
            }
        }

        // It is pointed at a real short video later by refresh in updateDialogsForPosition; until
        // then it holds the values passed here.
        recommendProductDialog = TopicRecommendProductDialog.create(mActivity!!, "", "", 0).also {dialog ->
            dialog.hideArrowPoint()
            dialog.window?.attributes?.windowAnimations = R.style.SlideUpAndDownDialogAnimation
            // Logs a click on a product in the shopping-bag popup with the dialog's topicId and
            // the goods id, and returns true.
            dialog.eventListener = { goodsId: String ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).pageParam(recommendProductDialog?.topicId ?: "")
                    .action("点击购物袋弹窗内的商品").actionParam("商品id", goodsId).build())
                true
            }
            // The product names are joined with two spaces, e.g. "A  B", and stored on the short
            // video whose id is the dialog's topicId.
            dialog.setProductsListener { productList ->
                val goodNames = productList.joinToString("  ") { it.preview.name}
                presenter.updateRecommendProductForShortVideo(recommendProductDialog?.topicId ?: "", goodNames)
            }
        }

        bindResourceSlotClick()

        // Puts the layout into its refreshing state once the views and listeners above are ready.
        vRefreshLayout.postStateRefreshing(true)
    }

    /**
     * Called by the presenter to rebind a single item after it changes one entry in its list.
     */
    override fun notifyAdapterItemChange(position: Int) {
        resourceSlotAdapter.notifyItemChanged(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter so the RecyclerView from the destroyed view no longer references the
        // lazily created adapter, which lives as long as the fragment.
        rvList.adapter = null
    }

    /**
     * Single entry point for a newly selected page, reached from onPageSelected and from the
     * attach listener when the snapped view attaches.
     */
    private fun changeSelectedPager(position: Int) {
        XLogUtil.log().i("[HomeTabRecommendFragment] changeSelectedPager: position=${position}")
        // Rejects RecyclerView.NO_POSITION (-1), which adapterPosition can return, and any index
        // past the end of the list.
        if (position < 0 || position >= presenter.getResourceSlotsData().size) return

        val typeViewModel = presenter.getResourceSlotsData()[position]
        ShowedRecommendationHelper.getInstance().pushShowedRecommendation(typeViewModel.viewType, typeViewModel.getContentId())
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("上下滑动切换").actionParam("type", getViewTypeLabel(typeViewModel)).build())

        // Playback and dialog retargeting both run for the newly selected position, before any
        // prefetch changes the list.
        playVideoAt(position)
        updateDialogsForPosition(position)

        // Prefetches when the selection is within the last three items. With 10 items, selecting
        // position 7, 8 or 9 requests Update.Bottom, and each such selection requests again.
        if (position >= presenter.getResourceSlotsData().size - 3) {

            presenter.loadResourceSlot(Update.Bottom)
        }

        (presenter.getResourceSlotsData()[position] as? LiveRoomBean)?.let {
            // A live room whose status is 1 is asked to be reloaded by the presenter at this
            // position.
            if (it.status==1){
                presenter.reloadLiveRoom(position)
            }
        }
        /**如果列表滑到了上方，就启用上拉刷新*/
        vRefreshLayout.setEnableMode(position == 0,false)
    }

    @Suppress("INACCESSIBLE_TYPE")
    private fun playVideoAt(position: Int) {
        if (!userVisibleHint || !isVisible) return

        (resourceSlotAdapter.activityHost as? IActivityVideoPlayerManagerProvider)?.let { provider ->

            (rvList.findViewHolderForAdapterPosition(position) as? IVideoHolder)?.takeIf { it.enablePlayVideo() }?.let {

                val activityVideoPlayerManager = provider.provideManager()

                (it as? ShortVideoViewHolder)?.also {

                    // For example, videoRadio 0.5625 passes 0 < r <= 0.57 and gets render mode 0,
                    // while 0.75, 1.0, or a ratio of 0 get render mode 1.
                    XLogUtil.log().d("video: ${it.getTargetVideoBean()?.url}, radio: ${it.videoRadio}")
                    // narrow videos use render mode 0, all others render mode 1
                    if (0 < it.videoRadio && it.videoRadio <= 0.57) {

                        activityVideoPlayerManager.setRenderMode(0)
                    }
                    else {

                        activityVideoPlayerManager.setRenderMode(1)
                    }
                }

                // Unmutes and plays the holder's target video in its own layout, under this
                // fragment's group key.
                activityVideoPlayerManager.setMuteMode(false)
                activityVideoPlayerManager.play(videoPlayerGroup, it.getVideoPlayerLayout(), it.getTargetVideoBean())
                // The let block returns the non-null manager, so the pause after ?: runs only when
                // no holder is found, it is not a video holder, or it refuses playback.
                activityVideoPlayerManager
            } ?: provider.provideManager().pause()
        }
    }

    private fun updateDialogsForPosition(position: Int) {
        (if (position in 0..(presenter.getResourceSlotsData().size - 1)) { presenter.getResourceSlotsData() } else null)?.get(position)?.let {

            if (it is ShortVideoBean) {
                commentDialog?.refresh(it.getContentId(), ViewType.TOPIC.type)
                commentDialog?.initCommentCount(it.commentCount, true)
                // Only short videos retarget the product dialog, using the item id, the author's
                // user id and the author's sales group id.
                recommendProductDialog?.refresh(it.id, it.authorUserId, it.authorSalesGroupId)
            }
            if (it is ITopicBean) {
                commentDialog?.refresh(it.getContentId(), ViewType.TOPIC.type)
                commentDialog?.initCommentCount(it.commentCount, true)
            }
            if (it is OpusBean) {
                commentDialog?.refresh(it.getContentId(), ViewType.OPUS.type)
                commentDialog?.initCommentCount(it.commentCount, true)
            }
            if (it is NormalCourseBean) {
                commentDialog?.refresh(it.getContentId(), ViewType.NORMAL_COURSE.type)
                commentDialog?.initCommentCount(it.commentCount, true)
            }
        }
    }

    override fun onLoadingResourceSlotSuccess(data: List<TypeViewModel>) {
        // A full reload: the loading state is closed, then the whole adapter is rebound.
        vRefreshLayout.finishRefreshOrLoadMore()

        resourceSlotAdapter.notifyDataSetChanged()
        XLogUtil.log().i("[HomeTabRecommendFragment] onLoadingResourceSlotSuccess: notifyDataSetChanged, adapter count=${resourceSlotAdapter.itemCount} data count=${data.size}")

        //region flag部分
        presenter.getResourceSlotsData().takeIf { it.isNotEmpty() }?.get(0)?.also {
            // If the list is not empty, item 0 is recorded as shown.
            ShowedRecommendationHelper.getInstance().pushShowedRecommendation(it.viewType, it.getContentId())
        }
        //endregion
    }

    override fun onLoadingResourceSlotRangedChanged(positionStart: Int, itemCount: Int) {
        // Append path: with 10 items and 5 new ones, the presenter reports (10, 5) and only those
        // rows are inserted.
        vRefreshLayout.finishRefreshOrLoadMore()
        resourceSlotAdapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onLoadingResourceSlotFailure() {
        // Only the loading state is closed; the adapter is not notified, so the list stays as it
        // was.
        XLogUtil.log().i("[HomeTabRecommendFragment] onLoadingResourceSlotFailure: notifyDataSetChanged, adapter count=${resourceSlotAdapter.itemCount} data count=${presenter.getResourceSlotsData().size}")
        vRefreshLayout.finishRefreshOrLoadMore()
    }

    override fun onLoadingResourceSlotCacheSuccess(data: List<TypeViewModel>) {

        // Cached items are shown first, then a fresh Update.Top load is requested straight away.
        resourceSlotAdapter.notifyDataSetChanged()
        vRefreshLayout.finishRefreshOrLoadMore()

        presenter?.loadResourceSlot(Update.Top)
    }
    override fun onLoadingResourceSlotCacheFailure() {
        // With no cache, a normal pull-to-refresh is posted instead.
        vRefreshLayout.postRefresh()
    }

    /**
     * Created when the fragment is constructed, so it already exists when initView assigns it to
     * pagerChangeHelper.
     */
    private val pagerChangeListener = object : PagerChangeHelper.OnPagerChangeListener {
        override fun onInitComplete() {

        }

        override fun onPageSelected(position: Int, isBottom: Boolean) {
            XLogUtil.log().i("[HomeTabRecommendFragment] onPageSelected: position=$position")
            // Routes a snap change through changeSelectedPager, the same path used by the attach
            // listener.
            changeSelectedPager(position)
        }

        @Suppress("INACCESSIBLE_TYPE")
        override fun onPageRelease(position: Int) {
            //stop video
            ((rvList.findViewHolderForAdapterPosition(position) as? IVideoHolder))?.let {
                (resourceSlotAdapter.activityHost as? IActivityVideoPlayerManagerProvider)?.provideManager()?.stop(it.getVideoPlayerLayout())
            }
        }
    }

    //region video player
    @Suppress("INACCESSIBLE_TYPE", "INVISIBLE_MEMBER")
    private fun resumeVideoFromLifecycle() {
        // Returns unless the fragment is visible. If the manager's current group is this
        // fragment's key, the manager resumes it; when that is not so or resuming fails, the
        // snapped item is played from the start.
        if (!userVisibleHint || !isVisible) return

        ((activity as? IActivityVideoPlayerManagerProvider)?.provideManager())?.let {

            var resumed = false
            if (it.getCurrentGroupKey() == videoPlayerGroup) {
                resumed = it.resumePlayerFromLifecycle(videoPlayerGroup)
            }
            if (!resumed) {
                playVideo()
            }
        }
    }

    private fun pauseVideoFromLifecycle() {
        ((activity as? IActivityVideoPlayerManagerProvider)?.provideManager())?.let {
            // Pauses only this fragment's group, which lets resumeVideoFromLifecycle recognise it
            // later by group key.
            it.pausePlayerFromLifecycle(videoPlayerGroup)
        }
    }

    /**
     * Finds the snapped view, returning when there is none, and plays the adapter position taken
     * from its layout params.
     */
    private fun playVideo() {
        (pagerSnapHelper.findSnapView(rvList.layoutManager) ?: return).also {
            (it.layoutParams as? RecyclerView.LayoutParams)?.let {
                playVideoAt(it.viewAdapterPosition)
            }
        }
    }

    /**
     * Maps user-visible-hint, hidden, resume and pause callbacks to resuming or pausing this
     * fragment's player; super is called first in each.
     */
    private val lifecycleDelegate by unsafeLazy {
        object : AbsLifecycleDelegate() {
            override fun setUserVisibleHint(isVisibleToUser: Boolean) {
                super.setUserVisibleHint(isVisibleToUser)
                if (isVisibleToUser) {
                    resumeVideoFromLifecycle()
                }
                else {
                    pauseVideoFromLifecycle()
                }
            }

            override fun onHiddenChanged(hidden: Boolean) {
                super.onHiddenChanged(hidden)
                if (!hidden) {
                    resumeVideoFromLifecycle()
                }
                else {
                    pauseVideoFromLifecycle()
                }
            }

            override fun onResume() {
                super.onResume()
                resumeVideoFromLifecycle()
            }

            override fun onPause() {
                super.onPause()
                pauseVideoFromLifecycle()
            }
        }
    }
    //endregion
    override fun onHomeTabRefresh() {
        // Scrolls to the first page before requesting Update.Top, so the reloaded list is shown
        // from its start.
        XLogUtil.log().i("[HomeTabRecommendFragment] refreshAllFragments ： 推荐首页")
        rvList.scrollToPosition(0)
        presenter.loadResourceSlot(Update.Top)
    }


    private fun bindResourceSlotClick() {
        // The extra bundle keys are checked in this order and the first match wins. Returning true
        // marks the click as handled and false leaves it unhandled; viewModelId is what the
        // presenter acts on.
        resourceSlotAdapter.setItemChildClick { position: Int, viewModelId: Int, _: AbstractMultiAdapter<*>, view: View, extraBundle: Bundle ->
            when {
                extraBundle.containsKey("FOLLOW_ACTION") -> {

                    presenter.followAuthor(viewModelId)
                    true
                }
                extraBundle.containsKey("UN_FOLLOW_ACTION") -> {

                    presenter.unFollowAuthor(viewModelId)
                    true
                }
                extraBundle.containsKey("COLLECT_ACTION") -> {

                    presenter.collectMedia(viewModelId)
                    true
                }
                extraBundle.containsKey("UN_COLLECT_ACTION") -> {

                    presenter.unCollectMedia(viewModelId)
                    true
                }
                extraBundle.containsKey("PRAISE_ACTION") -> {

                    // The big heart animation runs only when BIG_PRAISE_ANIMATION is present and
                    // true; it uses the fixed anchor view, sets the heart image if none is set,
                    // and hides it at the end. Otherwise the burst plays on the clicked view.
                    if (extraBundle.containsKey("BIG_PRAISE_ANIMATION") && extraBundle.getBoolean("BIG_PRAISE_ANIMATION")) {

                        smallBang?.bang(ivBigBangAnchor, object : SmallBangListener {

                            override fun onAnimationStart() {

                                ivBigBangAnchor.visibility = View.VISIBLE

                                if (ivBigBangAnchor.drawable == null) {

                                    ivBigBangAnchor.setImageResource(R.drawable.icon_index_big_heart)
                                }
                            }

                            override fun onAnimationEnd() {
                                ivBigBangAnchor.visibility = View.GONE
                            }
                        })
                    } else {

                        smallBang.bang(view)
                    }

                    // The praise request is sent whichever animation was shown.
                    presenter.praiseMedia(viewModelId)
                    true
                }
                extraBundle.containsKey("UN_PRAISE_ACTION") -> {

                    presenter.unPraiseMedia(viewModelId)
                    true
                }
                extraBundle.containsKey("COMMENT_ACTION") -> {

                    // The dialog already targets the selected item through
                    // updateDialogsForPosition.
                    commentDialog?.show()
                    true
                }
                // Either goods key opens the same product dialog, targeted at the selected short
                // video.
                extraBundle.containsKey("RECOMMEND_GOODS_ACTION") || extraBundle.containsKey("RECOMMEND_GOODS_TIP_ACTION") -> {
                    recommendProductDialog?.show()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Gives the label sent as the "type" parameter of the swipe statistic; view types not listed
     * get an empty label.
     */
    private fun getViewTypeLabel(typeViewModel: TypeViewModel): String {

        return when(typeViewModel.viewType) {

            ViewType.MALL_AD_SLOT.code -> "商城推广"
            ViewType.FEED_AD_SLOT.code -> "信息流广告"
            ViewType.TOPIC.code -> "帖子"
            ViewType.TIE_TOPIC.code -> "研习社帖子"
            ViewType.OPERATE_SHOP_ARTICLE.code -> "新店文章"
            ViewType.OPUS.code -> "美图"
            ViewType.NORMAL_COURSE.code -> "视频教程"
            ViewType.ONLINE_COURSE.code -> "直播课"
            ViewType.SHORT_VIDEO.code -> "短视频"
            ViewType.LIVE_ROOM.code -> "社区直播"
            else -> ""
        }
    }
}
