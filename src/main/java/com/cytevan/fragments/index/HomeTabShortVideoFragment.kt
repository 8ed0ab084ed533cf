/*
 * Shows a home-page tab as a two-column staggered feed of short-video recommendation items and a
 * top banner, with the data supplied by a presenter through the protocol's View callbacks.
 * initView sets up the list, the pull-to-refresh layout and the click handlers, then asks the
 * presenter for the first page. Refresh maps to Update.Top and load-more maps to Update.Bottom,
 * and each loading callback ends the refresh indicator. Child clicks are routed by view type to
 * collect, uncollect, open-video or banner handling. A create-topic button handed in from outside
 * is shown or hidden as the tab's visibility hint changes.
 */
package com.cytevan.fragments.index

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytevan.activity.R
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.community.view.adapters.HomeTabShortVideoAdapter
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.bean.EmptyViewBean
import com.cytevan.core.business_center.model.bean.ErrorViewBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.IRecyclerViewProvider
import com.cytevan.core.business_center.views.fragment.AutoStartAndStopWebPLifecyclerDelegate
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.presenter.HomeTabShortVideoPresenter
import com.cytevan.presenter.HomeTabShortVideoProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.utils.CreateTopicHelper
import com.cytevan.utils.HomeTabIndexToShortVideoDetailLoadMoreHandler
import core.support.supportArrayMapOf
import core.support.unsafeLazy

class HomeTabShortVideoFragment :
    NewBaseMvpFragment<HomeTabShortVideoProtocol.Presenter>(),
    HomeTabShortVideoProtocol.View,
    HomeTabFragment.HomeTabRefreshProtocol,
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,
    OnTopClickCallback {
    /**
     * Built on first access and needs mActivity to be non-null by then, so nothing may touch the
     * adapter before the fragment is attached. The same instance outlives any single view.
     */
    private val adapterLazy =
        unsafeLazy {
            HomeTabShortVideoAdapter(mActivity!!)
                .apply {
                    hostPageName = fragmentPageName()
                }
        }

    /**
     * Stays null until setCreateTopicButton is called, so show, hide and click wiring do nothing
     * before that.
     */
    private var createTopicView: View? = null

    private val adapter: HomeTabShortVideoAdapter
        get() = adapterLazy.value

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?) = R.layout.fragment_home_tab_short_video

    /**
     * The same string tags the statistics map and every tracking event sent from this fragment.
     */
    fun fragmentPageName() = "首页-视频tab"

    /**
     * The statistic delegate reads getStatisticInfo through this fragment as its host. The WebP
     * delegate looks up rvList through view on every call, so it gets null before the view exists
     * or after it is destroyed.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return LifecycleDelegateProxy().apply {
            addDelegate(ViewPagerFragmentStatisticDelegate(this@HomeTabShortVideoFragment))
            addDelegate(
                AutoStartAndStopWebPLifecyclerDelegate(
                    this@HomeTabShortVideoFragment,
                    object : IRecyclerViewProvider {
                        override fun provideRecyclerView(): RecyclerView? {
                            return view?.findViewById(R.id.rvList)
                        }
                    },
                ),
            )
        }
    }

    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to fragmentPageName())
    }

    /**
     * Builds a translucent dialog from msg; the callback argument is not passed on, and null is
     * given in its place.
     */
    override fun buildProgressDialog(
        msg: String?,
        callback: XAlertDialogUtil.Callback?,
    ): Dialog {
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    /**
     * Order matters: the list and the refresh layout are configured and the click handlers
     * attached before the first loadData(Update.Top), so the results arrive in a ready list.
     */
    override fun initView(contentView: View) {
        contentView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager =
                StaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL,
                )
            addOnScrollListener(RecyclerViewScrollListener())
            // With every duration set to zero and change animations off, item updates such as
            // collect toggles redraw in place without cross-fades.
            itemAnimator?.let {
                it.addDuration = 0
                it.changeDuration = 0
                it.moveDuration = 0
                it.removeDuration = 0
                (it as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
            // Spacing applies only to home-recommend slot view types; any other type, such as the
            // banner, gets no offset and no painted background.
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    val dividerPaint =
                        Paint().apply {
                            color = XResourcesUtil.getColor(com.cytevan.job.R.color.bg_f5f5f5)
                        }

                    // Converted to pixels once, when the decoration is created, and reused by both
                    // getItemOffsets and onDraw.
                    val dp10 = XDensityUtil.dp2px(10f)
                    val dp5 = XDensityUtil.dp2px(5f)

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val childPosition = parent.getChildAdapterPosition(view)
                        val viewType = adapter!!.getItemViewType(childPosition)
                        if (ResourceSlotFactory.isHomeRecommendSlot(viewType)) {
                            // spanIndex 0 is the left column. If the layout params are not
                            // staggered ones, the result is null, which is not 0, so the item is
                            // treated as a right-column item.
                            val isLeft =
                                (
                                    view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                                )?.spanIndex == 0
                            // Left items get 10 dp on the outside and 5 dp on the inside, and
                            // right items the mirror image. The gap between the columns is then 5
                            // + 5 = 10 dp, the same as each outer margin; there is also 10 dp
                            // below every item.
                            if (isLeft) {
                                outRect.left = dp10
                                outRect.right = dp5
                            } else {
                                outRect.left = dp5
                                outRect.right = dp10
                            }
                            outRect.bottom = dp10
                        }
                    }

                    override fun onDraw(
                        c: Canvas,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        // Paints the offset areas set in getItemOffsets with the bg_f5f5f5 colour,
                        // one visible child at a time, so the gaps show that colour instead of the
                        // list background.
                        super.onDraw(c, parent, state)
                        for (i in 0 until parent.childCount) {
                            val child = parent.getChildAt(i)
                            val childPosition = parent.getChildAdapterPosition(child)
                            val viewType = adapter!!.getItemViewType(childPosition)
                            if (ResourceSlotFactory.isHomeRecommendSlot(viewType)) {
                                val isLeft =
                                    (
                                        child.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                                    )?.spanIndex == 0
                                val top = child.top.toFloat()
                                val bottom = child.bottom.toFloat()
                                // The bottom strip runs from the child's bottom edge to 10 dp
                                // below it, which matches outRect.bottom.
                                val bottomTop = child.bottom.toFloat()
                                val bottomBottom = (child.bottom + dp10).toFloat()
                                // For a left item, the side strips cover 10 dp to its left and 5
                                // dp to its right. The bottom strip spans from left - 10 dp to
                                // right + 5 dp, so it also fills the corners.
                                if (isLeft) {
                                    val left = (child.left - dp10).toFloat()
                                    c.drawRect(
                                        left,
                                        top,
                                        child.left.toFloat(),
                                        bottom,
                                        dividerPaint,
                                    )
                                    c.drawRect(
                                        child.right.toFloat(),
                                        top,
                                        (child.right + dp5).toFloat(),
                                        bottom,
                                        dividerPaint,
                                    )
                                    c.drawRect(
                                        left,
                                        bottomTop,
                                        (child.right + dp5).toFloat(),
                                        bottomBottom,
                                        dividerPaint,
                                    )
                                } else {
                                    // Mirror of the left case: 10 dp outside on the right, 5 dp
                                    // inside on the left, and a bottom strip across both.
                                    val left = child.right.toFloat()
                                    val right = (child.right + dp10).toFloat()
                                    c.drawRect(
                                        left,
                                        top,
                                        right,
                                        bottom,
                                        dividerPaint,
                                    )
                                    c.drawRect(
                                        (child.left - dp5).toFloat(),
                                        top,
                                        child.left.toFloat(),
                                        bottom,
                                        dividerPaint,
                                    )
                                    c.drawRect(
                                        (child.left - dp5).toFloat(),
                                        bottomTop,
                                        right,
                                        bottomBottom,
                                        dividerPaint,
                                    )
                                }
                            }
                        }
                    }
                },
            )
            // findViewById on a view whose own id matches returns that view, so this removes the
            // list's item animator entirely.
            findViewById<RecyclerView>(R.id.rvList)?.setItemAnimator(null)
            // Inside apply, a bare adapter would resolve to the RecyclerView's own property, so
            // the fragment's lazy adapter is reached through this@.
            adapter = this@HomeTabShortVideoFragment.adapter
        }
        // Pull-down reloads from the top and reaching the end loads the next page, both through
        // the presenter; the presenter may change these modes later through setListInteractMode.
        contentView.findViewById<BaseRefreshLayout>(R.id.vRefreshLayout).apply {
            setEnableRefreshAndLoadMore(
                onRefresh = {
                    XLogUtil.log().i("onRefresh!")
                    presenter?.loadData(Update.Top)
                },
                onLoadMore = {
                    XLogUtil.log().i("onLoadMore!")
                    presenter?.loadData(Update.Bottom)
                },
            )
            setEnableMode(true, true)
        }

        // The lambda's adapter parameter is the clicked adapter; this@ is used further down to
        // reach the fragment's adapter.
        adapter.setItemClick { _, position, adapter, _ ->
            val item = adapter.getItem(position) as BaseAdapterViewModel
            when (item) {
                is EmptyViewBean -> {
                    openCreateTopic()
                }
                is ErrorViewBean -> {
                    // Tapping the error placeholder starts a refresh and drops the placeholder
                    // from the list. With three items and the error at position 2, items 0 and 1
                    // are resubmitted; items that are not TypeViewModel are skipped as well.
                    view
                        ?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
                        ?.postRefresh()
                    val remaining =
                        (0 until adapter.itemCount)
                            .filter { it != position }
                            .mapNotNull { adapter.getItem(it) as? TypeViewModel }
                    this@HomeTabShortVideoFragment.adapter.submitList(remaining)
                }
                else -> {}
            }
        }
        // The returned Boolean comes from the chosen handler; view types other than the
        // recommendation topic and the top banner return false.
        adapter.setItemChildClick { viewType, position, _, _, data ->
            if (viewType == ResourceSlotType.HRecommendShortVideoTopic.viewType) {
                return@setItemChildClick handleRecommendAction(data, position)
            } else if (viewType == ResourceSlotType.HomePageTopBanner.viewType) {
                return@setItemChildClick handleBannerClick(data)
            }
            return@setItemChildClick false
        }
        // First page load; the presenter answers through onLoadingDataSuccess or one of the
        // failure callbacks.
        presenter?.loadData(Update.Top)
    }

    override fun initPresenter(): HomeTabShortVideoProtocol.Presenter = HomeTabShortVideoPresenter(this)

    /**
     * If the view is already gone the call is skipped, so the presenter may call it at any time.
     */
    override fun setListInteractMode(
        isRefreshEnable: Boolean,
        isLoadMoreEnable: Boolean,
    ) {
        view
            ?.findViewById<BaseRefreshLayout>(R.id.vRefreshLayout)
            ?.setEnableMode(isRefreshEnable, isLoadMoreEnable)
    }

    override fun notifyItemChange(position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun onLoadingDataFailure() {
        view
            ?.findViewById<BaseRefreshLayout>(R.id.vRefreshLayout)
            ?.finishRefreshOrLoadMore()
    }

    /**
     * updateType is not read here: data is submitted as the complete list to show, and the refresh
     * or load-more indicator is then stopped.
     */
    override fun onLoadingDataSuccess(
        updateType: Update,
        data: List<TypeViewModel>,
    ) {
        adapter.submitList(data)
        view
            ?.findViewById<BaseRefreshLayout>(R.id.vRefreshLayout)
            ?.finishRefreshOrLoadMore()
    }

    /**
     * Ends the indicator just as the other failure path does; the list is left unchanged.
     */
    override fun onLoadingDataFailureOfDataNotFound(updateType: Update) {
        view
            ?.findViewById<BaseRefreshLayout>(R.id.vRefreshLayout)
            ?.finishRefreshOrLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the list being torn down. The adapter itself stays in the lazy
        // field and is reused if the view is created again.
        view?.findViewById<RecyclerView>(R.id.rvList)?.setAdapter(null)
    }

    override fun onHomeTabRefresh() {
        // Scrolls to the top before posting the refresh; the refresh then runs the onRefresh
        // callback, which loads with Update.Top.
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        view?.findViewById<BaseRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()
    }

    /**
     * The create-topic button follows this tab's visibility. Both show and hide are delayed by 300
     * ms.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            showCreateTopicButton()
        } else {
            hideCreateTopicButton()
        }
    }

    override fun topClick() {
        // Only the visible tab reacts, so a top click does not scroll hidden tabs.
        if (userVisibleHint) {
            view
                ?.findViewById<RecyclerView>(R.id.rvList)
                ?.scrollToPosition(0)
        }
    }

    /**
     * On click, the tracking event is always sent first. After that, a user who is not logged in
     * is sent to the login screen and topic creation is skipped.
     */
    fun setCreateTopicButton(createTopicButton: View) {
        createTopicView = createTopicButton
        createTopicView?.setOnClickListener {
            val tab_manager = "点击加号"
            EventStatisticsUtil.onPageHit(
                UserTrackerModel
                    .Builder(fragmentPageName())
                    .action(tab_manager)
                    .isOutpoint("1")
                    .build(),
            )
            val isLogin = UserDataUtil.getInstance().loginStatus
            if (!isLogin) {
                LoginActivity.goActivity(activity)
                return@setOnClickListener
            }
            openCreateTopic()
        }
    }

    private fun showCreateTopicButton() {
        // Posted to run on the button's view after 300 ms; the visibility is read again when it
        // runs, not when it is scheduled.
        createTopicView?.postDelayed({
            createTopicView?.visibility = View.VISIBLE
        }, 300)
    }

    private fun hideCreateTopicButton() {
        createTopicView?.postDelayed({
            createTopicView?.visibility = View.GONE
        }, 300)
    }

    /**
     * Dispatches on the action string stored under H_RECOMMEND_ACTION. An unknown or missing
     * action still returns true, so the click counts as handled.
     */
    private fun handleRecommendAction(
        bundle: Bundle,
        position: Int,
    ): Boolean =
        when (bundle.get("H_RECOMMEND_ACTION")) {
            "ACTION_POST_COLLECT" -> {
                handlePostCollect(bundle, position)
            }
            "ACTION_DELETE_COLLECT" -> {
                handleDeleteCollect(bundle, position)
            }
            "ACTION_CLICK" -> {
                openSvideoPage(bundle)
            }
            else -> true
        }

    /**
     * Opens the player only for recommendation-topic beans, and returns true even when the bean is
     * missing or of another slot type.
     */
    private fun openSvideoPage(bundle: Bundle): Boolean {
        (bundle.get("EXTRA_BEAN") as? HRecommendBean).let {
            if (it != null &&
                it.typeOfSlot == ResourceSlotType.HRecommendShortVideoTopic.slotType
            ) {
                /*数据打点埋点*/
                val page_action = "点击视频"
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel
                        .Builder(fragmentPageName())
                        .action(page_action)
                        .isOutpoint("1")
                        .build(),
                )
                // Finds the clicked item by id in the presenter's list: with ids [7, 9, 12] and a
                // click on 9, currentIndex is 1; an id not in the list gives -1.
                val currentIndex =
                    presenter
                        .getSvideoBeanList()
                        .map { it.id }
                        .indexOf(it.id)
                // The player receives the presenter's full list and a load-more handler, so it can
                // page past the items shown in this tab.
                SvideoActivity.goActivity(
                    activity,
                    presenter.getSvideoBeanList(),
                    currentIndex,
                    HomeTabIndexToShortVideoDetailLoadMoreHandler(),
                )
            }
        }
        return true
    }

    /**
     * Requires login first; the collect request is sent only for recommendation-topic beans, with
     * position passed so the presenter can refresh that row through notifyItemChange.
     */
    private fun handlePostCollect(
        bundle: Bundle,
        position: Int,
    ): Boolean {
        (bundle.get("EXTRA_BEAN") as? HRecommendBean)?.let {
            val isLogin = UserDataUtil.getInstance().loginStatus
            if (!isLogin && !UserDataUtil.getInstance().loginStatus) {
                LoginActivity.goActivity(mActivity)
                return@let
            }
            if (it.typeOfSlot == ResourceSlotType.HRecommendShortVideoTopic.slotType) {
                presenter?.postCollectTopic(it, position)
            }
        }
        return true
    }

    /**
     * Same login and slot-type checks as handlePostCollect, but sends a delete-collect request
     * instead.
     */
    private fun handleDeleteCollect(
        bundle: Bundle,
        position: Int,
    ): Boolean {
        (bundle.get("EXTRA_BEAN") as? HRecommendBean)?.let {
            val isLogin = UserDataUtil.getInstance().loginStatus
            if (!isLogin && !UserDataUtil.getInstance().loginStatus) {
                LoginActivity.goActivity(mActivity)
                return@let
            }
            if (it.typeOfSlot == ResourceSlotType.HRecommendShortVideoTopic.slotType) {
                presenter?.deleteCollectTopic(it, position)
            }
        }
        return true
    }

    /**
     * The banner model is read from the bundle under the HBanner slot type key. A tracking event
     * with the banner id is sent before navigating to the banner's app route.
     */
    private fun handleBannerClick(bundle: Bundle): Boolean {
        bundle.get(ResourceSlotType.HBanner.slotType).let {
            if (it is BannerModel) {
                val page_alias = "点击banner"
                val activity_id = "活动id"
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel
                        .Builder(fragmentPageName())
                        .action(page_alias)
                        .actionParam(activity_id, it.banner_id)
                        .isOutpoint("1")
                        .build(),
                )
                RouteProxy.goActivity(mActivity, it.getApp_route())
            }
        }
        return true
    }

    /**
     * 创建话题入口
     */
    private fun openCreateTopic() {
        // Reached from both the empty-list placeholder and the create-topic button; only the
        // button path checks login first.
        CreateTopicHelper.open(mActivity)
    }

    companion object {
        /**
         * Takes no arguments; the fragment needs no bundle, because its data comes from the
         * presenter.
         */
        @JvmStatic
        fun newInstance() = HomeTabShortVideoFragment()
    }
}
