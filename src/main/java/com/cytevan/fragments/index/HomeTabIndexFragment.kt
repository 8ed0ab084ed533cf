/*
 * Shows the home tab as a feed of resource slots in a two-column staggered RecyclerView, with
 * pull-to-refresh and load-more, click handling, statistics events and tracking of which slots
 * have been seen. The presenter owns the slot list: initView hands that list to a lazily built
 * ResourceSlotAdapter, and the View callbacks below only call the adapter's notify methods.
 * Loading starts from the cache. Cache success starts a network load from the top, and every data
 * change then posts a record of the displayed slots. All child clicks go through one
 * itemChildClick lambda, which picks a branch by view type, logs a tracking event and usually
 * routes to a page. onDestroyView saves the shown-slot cache, detaches the adapter and clears the
 * shared view pool.
 */
package com.cytevan.fragments.index

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytevan.activity.R
import com.cytevan.activity.SharesDetailActivity
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockCourseChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntrance2ChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntranceChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockGoodsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockCourseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTopicBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotBannerType
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.HomeTabIndexShowedResourceSlotHelper
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.IRecyclerViewProvider
import com.cytevan.core.business_center.views.fragment.AutoStartAndStopWebPLifecyclerDelegate
import com.cytevan.core.business_center.views.solt.ResourceSlotRecyclerViewPool
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import com.cytevan.core.business_center.widgets.window.DebugerOfHomeTabFeedWindowManager
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.presenter.HomeTabIndexPresenter
import com.cytevan.presenter.HomeTabIndexProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.utils.HomeTabIndexToShortVideoDetailLoadMoreHandler
import core.support.supportArrayMapOf
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_home_tab_index.*
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * @desc: 首页
 */
class HomeTabIndexFragment : NewBaseMvpFragment<HomeTabIndexProtocol.Presenter>(),
        HomeTabIndexProtocol.View,
        HomeTabFragment.HomeTabRefreshProtocol,
        ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,
        OnTopClickCallback {
    private var searchHintView: TextView? = null
    /**
     * One pool is given both to the adapter's constructor and to the RecyclerView in initView, so
     * holders recycled by one are visible to the other. It is cleared in onDestroyView only after
     * the adapter has been detached.
     */
    private val recycledViewPool  = ResourceSlotRecyclerViewPool()
    /**
     * Built on first access, which is submitList in initView. mActivity!! means that first access
     * must happen while the fragment has an activity. hostPageName uses the same page-name literal
     * as getStatisticInfo and the tracking events.
     */
    private val resourceSlotAdapter: ResourceSlotAdapter by unsafeLazy {
        ResourceSlotAdapter(mActivity!!,recycledViewPool).apply {
            hostPageName = "App首页_6.0&6.0后" }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeTabIndexFragment {
            return HomeTabIndexFragment()
        }
    }

    /**
     * Page name given to ViewPagerFragmentStatisticDelegate through the FragmentStatisticHost
     * interface. It matches the literal passed to every UserTrackerModel.Builder in this class
     * except the short-video click.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to "App首页_6.0&6.0后")
    }

    /**
     * Both delegates share one proxy. The WebP delegate does not hold the RecyclerView: the
     * provider looks up rvList on the current view at each call, so it yields null before the view
     * exists or after it is gone.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return LifecycleDelegateProxy().apply {
            addDelegate(ViewPagerFragmentStatisticDelegate(this@HomeTabIndexFragment))
            addDelegate(AutoStartAndStopWebPLifecyclerDelegate(this@HomeTabIndexFragment, object : IRecyclerViewProvider {
                override fun provideRecyclerView(): RecyclerView? {
                    return view?.findViewById(R.id.rvList)
                }
            }))
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_home_tab_index

    /**
     * The order matters: the RecyclerView is fully configured and the adapter attached before the
     * click handler is set and before loadCacheResourceSlot starts the data flow, so the
     * presenter's callbacks always find the adapter and the refresh layout in place.
     */
    override fun initView(contentView: View) {
        // The debug feed window is created and started only when ShowedResourceSlotManager.debug
        // is set. onDestroyView stops it either way.
        if (ShowedResourceSlotManager.debug) {
            DebugerOfHomeTabFeedWindowManager.getInstance().initialize()
            DebugerOfHomeTabFeedWindowManager.getInstance().start()
        }
        // Seeds the flag that onResume compares against, with a default of true when the
        // preference was never written, so that only a later change of the preference causes a
        // full rebind.
        showRecommend = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend",true)
        searchHintView = contentView.findViewById(R.id.tvSearchHints)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rvList)
        // The pool must be set before any holders are created so the adapter and the RecyclerView
        // draw from the same pool.
        recyclerView.setRecycledViewPool(recycledViewPool)
        // Two vertical spans. The item decoration below reads each recommend item's spanIndex, 0
        // or 1, to decide which gutters it gets.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // All animation durations are zero, and for a SimpleItemAnimator change animations are
        // off, so notifyItemChanged rebinds a row in place without a cross-fade, and inserted or
        // removed rows appear at once.
        recyclerView.itemAnimator?.apply {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        // Spacing and gray gutter painting apply only to items whose view type
        // ResourceSlotFactory.isHomeRecommendSlot accepts. Every other slot keeps zero offsets and
        // gets nothing drawn.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
            // Pixel sizes and the paint are computed once, when the decoration is created, not on
            // every layout or draw pass.
            val dp10 = XDensityUtil.dp2px(10f)
            val dp5 = XDensityUtil.dp2px(5f)
            val dividerPaint = Paint().apply { color = XResourcesUtil.getColor(com.lorroro.im.R.color.gray_f4f4f4) }
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The view type is read through the adapter at the view's adapter position, so the
                // decision follows the data the view is currently bound to.
                val position = parent.getChildAdapterPosition(view)
                val viewType = recyclerView.adapter!!.getItemViewType(position)
                if (ResourceSlotFactory.isHomeRecommendSlot(viewType)) { // 首页推荐流的位置
                    val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                    // Worked case: the left column (spanIndex 0) gets 10dp left and 5dp right, and
                    // the right column gets 5dp left and 10dp right. The gap between the columns
                    // is then 5+5 = 10dp, the same as the outer edges. When the layout params are
                    // not staggered params, lp?.spanIndex is null, which is not 0, so the
                    // right-column offsets are used.
                    if(lp?.spanIndex == 0){
                        outRect.left = dp10
                        outRect.right = dp5
                    }else{
                        outRect.left = dp5
                        outRect.right = dp10
                    }
                    // A 10dp bottom offset separates successive items within each column.
                    outRect.bottom = dp10
                }
            }

            // Paints the offset areas around recommend items with dividerPaint. super.onDraw runs
            // first, and an ItemDecoration's onDraw is drawn beneath the children, so only the
            // gutters show this color.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                // Only children currently attached to the RecyclerView are walked, so off-screen
                // items cost nothing here.
                for (childIndex in 0 until childCount) {
                    val childView = parent.getChildAt(childIndex)
                    val position = parent.getChildAdapterPosition(childView)
                    val viewType = recyclerView.adapter!!.getItemViewType(position)
                    if (ResourceSlotFactory.isHomeRecommendSlot(viewType)) { // 首页推荐流的位置
                        val lp = childView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                        // Left-column item: l1..r1 is the child's vertical extent, l2..r2 the 10dp
                        // left gutter, l3..r3 the 5dp right gutter, and l4..r4 the 10dp strip
                        // under the child. With dp10=30, dp5=15, left=30, right=200, top=0,
                        // bottom=300, the rects are (0,0,30,300), (200,0,215,300) and
                        // (0,300,215,330).
                        if(lp?.spanIndex == 0){
                            val l1 = childView.top.toFloat()
                            val r1 = childView.bottom.toFloat()
                            val l2 = (childView.left - dp10).toFloat()
                            val r2 = childView.left.toFloat()

                            val l3 = childView.right.toFloat()
                            val r3 = l3 + dp5

                            val l4 = childView.bottom.toFloat()
                            val r4 = l4 + dp10
                            // drawRect takes left, top, right, bottom, so each side gutter spans
                            // the child's height. The bottom strip runs from the outer edge of the
                            // left gutter to the outer edge of the right gutter, covering the
                            // corners.
                            c.drawRect(l2, l1, r2, r1, dividerPaint)
                            c.drawRect(l3, l1, r3, r1, dividerPaint)
                            c.drawRect(l2, l4, r3, r4, dividerPaint)
                        }else{
                            // Right-column mirror of the case above: l2..r2 is now the 10dp right
                            // gutter and l3..r3 the 5dp left gutter. The bottom strip runs from l3
                            // to r2, so both corners are painted.
                            val l1 = childView.top.toFloat()
                            val r1 = childView.bottom.toFloat()
                            val l2 = childView.right.toFloat()
                            val r2 = l2 + dp10
                            val l3 = (childView.left - dp5).toFloat()
                            val r3 = childView.left.toFloat()

                            val l4 = childView.bottom.toFloat()
                            val r4 = l4 + dp10
                            c.drawRect(l2, l1, r2, r1, dividerPaint)
                            c.drawRect(l3, l1, r3, r1, dividerPaint)
                            c.drawRect(l3, l4, r2, r4, dividerPaint)
                        }
                    }
                }
            }
        })
        // Visible slots are recorded only when scrolling settles to idle, not on every scroll
        // frame, so a slot that merely flies past during a fling is not counted.
        recyclerView.addOnScrollListener(object : RecyclerViewScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recodeDisplayedResourceSlot(recyclerView)
                }
            }
        })
        // The adapter receives the presenter's own list. The load callbacks ignore their data
        // parameter and only call notify methods, so the rows shown depend on the presenter
        // changing this same list.
        resourceSlotAdapter.submitList(presenter.getPresenterResourceSlotsData())
        recyclerView.adapter = resourceSlotAdapter
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            // Both modes are switched on. Pull-down maps to a Top load and pull-up to a Bottom
            // load, both passing false as the second argument. The cache-success path below passes
            // true instead.
            setEnableMode(true, true)
            setEnableRefreshAndLoadMore({
                XLogUtil.log().i("onRefresh!")
                presenter?.loadResourceSlot(Update.Top, false)
            }, {
                XLogUtil.log().i("onLoadMore!")
                presenter?.loadResourceSlot(Update.Bottom, false)
            })
        }
        initResourceSlotClick()
        // Starts the data flow. Success continues in onLoadingResourceSlotCacheSuccess, which
        // starts a network Top load. Failure continues in onLoadingResourceSlotCacheFailure, which
        // posts a refresh on the refresh layout.
        presenter?.loadCacheResourceSlot()
    }

    private fun initResourceSlotClick() {
        // The lambda gets the row's view type, its adapter position, the adapter, the clicked
        // child view and an extra Bundle, and returns a Boolean to the adapter. Most branches find
        // the clicked child's bean in extra under the row's slotType key. When that value is
        // missing or of another class, the as? cast yields null and that part of the branch is
        // skipped.
        resourceSlotAdapter.itemChildClick = itemChildClick@{ viewType: Int, pos: Int, adapter: AbstractMultiAdapter<*>, v: View, extra: Bundle ->
            when (viewType) {
                /**
                 * banner 点击
                 */
                ResourceSlotType.HBanner.viewType, ResourceSlotType.HomePageInfoBanner.viewType,ResourceSlotType.HomePageStandAloneBanner.viewType,ResourceSlotType.HomePageTopBanner.viewType,ResourceSlotType.HomePageMidBanner.viewType,ResourceSlotType.HBanner.viewType -> {
                    // handleBannerClick returns true in every case, including when no banner bean
                    // is in extra.
                    val clickFinish = handleBannerClick(extra)
                    return@itemChildClick clickFinish
                }
                /**
                 * 入口点击
                 */
                ResourceSlotType.HEntrance.viewType -> {
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val bean = extra.get(ext ?: "") as? HEntranceChildViewModel
                    bean?.let {
                        // The tracking event needs the "position" int, but navigation to appRoute
                        // happens whether or not the position is present.
                        val index = extra["position"] as? Int
                        index?.run {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击一级入口")
                                    .actionParam("入口位置", index.toString())
                                    .actionParam("入口标题", it.title)
                                    .isOutpoint("1").build())
                        }
                        RouteProxy.goActivity(mActivity, it.appRoute)
                        return@itemChildClick true
                    }
                }
                ResourceSlotType.HEntrance2.viewType -> {
                    // Same flow as the first-level entrance, with HEntrance2ChildViewModel and its
                    // app_route field, and a different action label for the event.
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val bean = extra[ext ?: ""] as? HEntrance2ChildViewModel
                    bean?.let {
                        val index = extra["position"] as? Int
                        index?.run {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击二级入口")
                                    .actionParam("入口位置", index.toString())
                                    .actionParam("入口标题", it.title)
                                    .isOutpoint("1").build())
                        }
                        RouteProxy.goActivity(mActivity, it.app_route)
                        return@itemChildClick true
                    }
                }

                // The teacher block carries up to three kinds of click in extra. A course bean
                // only logs, choosing the label from showPlayBtn and the id label from
                // isOnlineCourse, and then falls through. CHANGE_TEACHERS reloads the block and
                // returns true. The icon tag logs and returns false.
                ResourceSlotType.HTeacherBlock.viewType -> {
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val bean = extra[ext ?: ""] as? HTeacherBlockCourseViewModel
                    bean?.let {
                        if(!it.showPlayBtn){
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击老师模块老师查看老师个人页")
                                    .actionParam("老师id", it.teacherId)
                                    .isOutpoint("1").build())
                        }else{
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击老师模块老师内容")
                                    .actionParam(if(it.isOnlineCourse) "线上课id" else "教程id", it.id)
                                    .isOutpoint("1").build())
                        }
                    }
                    // The "change batch" action hands the block's view model and row position to
                    // the presenter, so the reload concerns this one row.
                    val action = extra["CHANGE_TEACHERS"] as? HTeacherBlockViewModel
                    action?.let {
                        presenter?.loadTeacherResourceSlot(it,pos)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击老师模块换一批").isOutpoint("0").build())
                        return@itemChildClick true
                    }
                    val actionTeacherIcon = extra["ACTION_CLICK_TEACHER_ICON"] as? String
                    actionTeacherIcon?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击老师模块老师头像")
                                .actionParam("老师id", it)
                                .isOutpoint("0").build())
                        // After logging the icon click the lambda returns false, the same result
                        // as when none of the teacher keys match.
                        return@itemChildClick false
                    }
                }
                /**
                 * 商城
                 */
                ResourceSlotType.HMallBlock.viewType -> {
                    // A goods bean logs and routes, then returns true. The "more", "banner" and
                    // "tab switch" tags below only log. Because they do not return, more than one
                    // of them can log in a single click if extra carries several tags, and the
                    // lambda then ends with false.
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? HMallBlockGoodsViewModel
                    itemData?.let {
                        val builder = UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击商城模块商品入口")
                        // The current tab position is added to the event only when extra holds an
                        // Int under EXTRA_TAB_POSITION. The three tag branches below read the same
                        // key in the same way.
                        val fromTabPosition = extra["EXTRA_TAB_POSITION"] as? Int
                        fromTabPosition?.run {
                            builder.actionParam("当前tab",fromTabPosition.toString()) }
                        EventStatisticsUtil.onPageHit(builder.actionParam("goodsid",it.id)
                                .isOutpoint("1").build())
                        RouteProxy.goActivity(mActivity,it.app_route)
                        return@itemChildClick true
                    };
                    val moreActionTag = extra["ACTION_H_MALL_BLOCK_CLICK_MORE"] as? String
                    moreActionTag?.let {
                        val builder = UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击商城模块查看更多")
                        val fromTabPosition = extra["EXTRA_TAB_POSITION"] as? Int
                        fromTabPosition?.run {
                            builder.actionParam("当前tab",fromTabPosition.toString()) }
                        EventStatisticsUtil.onPageHit(builder.isOutpoint("1").build())
                    }
                    val bannerActionTag = extra["ACTION_H_MALL_BLOCK_CLICK_BANNER"] as? String
                    bannerActionTag?.let {
                        val builder = UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击商城模块单图导流")
                        val fromTabPosition = extra["EXTRA_TAB_POSITION"] as? Int
                        fromTabPosition?.run {
                            builder.actionParam("当前tab",fromTabPosition.toString()) }

                        // The banner title becomes an event parameter only when present as a
                        // String.
                        val bannerTitleString = extra["EXTRA_BANNER_TITLE"] as? String
                        bannerTitleString?.run {
                            builder.actionParam("标题", bannerTitleString) }

                        EventStatisticsUtil.onPageHit(builder.isOutpoint("1").build())
                    }

                    val tabSwitchTag = extra["EXTRA_TAB_SWITCH"] as? String
                    tabSwitchTag?.let {
                        val builder = UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击商城模块tab切换")
                        val tabPositionInt = extra["EXTRA_TAB_POSITION"] as? Int
                        tabPositionInt?.run {
                            builder.actionParam("tab位置", tabPositionInt.toString()) }

                        EventStatisticsUtil.onPageHit(builder.isOutpoint("0").build())
                    }
                }
                /**
                 * 社区
                 */
                ResourceSlotType.HCommunityBlock.viewType -> {
                    // Community, opus, tags, topic and course beans all follow one pattern: log
                    // with the "position" index when one is present, route to the bean's route,
                    // and return true.
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? HCommunityBlockChildViewModel
                    itemData?.let {
                        val index = extra["position"] as? Int
                        index?.run {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击社区模块内容专题入口")
                                    .actionParam("位置", index.toString())
                                    .actionParam("标题", it.title)
                                    .isOutpoint("1").build())
                        }
                        RouteProxy.goActivity(mActivity, it.app_route)
                        return@itemChildClick true
                    }
                }
                /**
                 * 美图
                 */
                ResourceSlotType.HOpusBlock.viewType -> {
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? HOpusBlockChildViewModel
                    itemData?.let {
                        val index = extra["position"] as? Int
                        index?.run {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击美图模块美图专题入口")
                                    .actionParam("位置", index.toString())
                                    .isOutpoint("1").build())
                        }
                        RouteProxy.goActivity(mActivity, it.app_route)
                        return@itemChildClick true
                    }
                }
                ResourceSlotType.HTags.viewType -> {
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? HTagsChildViewModel
                    itemData?.let {
                        val index = extra["position"] as? Int
                        index?.run {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击美图模块款式入口")
                                    .actionParam("位置", index.toString())
                                    .isOutpoint("1").build())
                        }
                        RouteProxy.goActivity(mActivity, it.app_route)
                        return@itemChildClick true
                    }

                    // Reached only when no HTagsChildViewModel was found. The "more" tag only
                    // logs, so the lambda returns false.
                    val moreActionTag = extra["ACTION_MORE"] as? String
                    moreActionTag?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击美图模块查看更多")
                                .isOutpoint("1").build())
                    }
                }
                /**
                 * 话题
                 */
                ResourceSlotType.HTopicBlock.viewType -> {
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? HTopicBlockViewModel
                    itemData?.let {
                        val index = extra["position"] as? Int
                        index?.run {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击社区模块帖子入口")
                                    .actionParam("位置", index.toString())
                                    .actionParam("帖子id", it.id)
                                    .isOutpoint("1").build())
                        }
                        RouteProxy.goActivity(mActivity, it.app_route)
                        return@itemChildClick true
                    }
                }
                /**
                 * 教程
                 */
                ResourceSlotType.HCourseBlock.viewType -> {
                    // 点击教程
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    // The course block keeps both kinds of click under the same slotType key. A
                    // child-course bean means a course was tapped. Otherwise the same value is
                    // cast to HCourseBlockViewModel below, which means "see more".
                    val itemData = extra[ext ?: ""] as? HCourseBlockCourseChildrenViewModel
                    itemData?.let {
                        val index = extra["position"] as? Int
                        index?.run {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                    .action("点击教程模块教程入口")
                                    .actionParam("位置", index.toString())
                                    .actionParam("教程id", it.courseId)
                                    .isOutpoint("1").build())
                        }
                        RouteProxy.goActivity(mActivity, it.route)
                        return@itemChildClick true
                    }
                    // 点击查看更多模块
                    val ext2 = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val more = extra[ext2 ?: ""] as? HCourseBlockViewModel
                    more?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击教程模块查看更多")
                                .isOutpoint("1").build())
                        RouteProxy.goActivity(mActivity, it.route)
                        return@itemChildClick true
                    }
                }

                ResourceSlotType.HCourseBanner.viewType -> {
                    // 点击广告位
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    // Routes to the banner's app_route after logging its id.
                    val itemData = extra[ext ?: ""] as? HCourseBannerViewModel
                    itemData?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击更多潮流款式中教程入口")
                                .actionParam("教程id", it.id)
                                .isOutpoint("1").build())
                        RouteProxy.goActivity(mActivity, it.app_route)
                        return@itemChildClick true
                    }
                }
                // The HA1–HA4 and HB4 ad slots only log an event with the ad group id. None of
                // them routes or returns, so each ends at the final false.
                ResourceSlotType.HA1.viewType -> {
                    // 点击广告位
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? ADSenseViewModel
                    itemData?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击活动模块")
                                .actionParam("广告组id", it.id)
                                .isOutpoint("1").build())
                    }
                }
                ResourceSlotType.HA2.viewType -> {
                    // 点击广告位
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? ADSenseViewModel
                    itemData?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击活动模块")
                                .actionParam("广告组id", it.id)
                                .isOutpoint("1").build())
                    }
                }
                ResourceSlotType.HA3.viewType -> {
                    // 点击广告位
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? ADSenseViewModel
                    itemData?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击活动模块")
                                .actionParam("广告组id", it.id)
                                .isOutpoint("1").build())
                    }
                }
                ResourceSlotType.HA4.viewType -> {
                    // 点击广告位
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? ADSenseViewModel
                    itemData?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击活动模块")
                                .actionParam("广告组id", it.id)
                                .isOutpoint("1").build())
                    }
                }
                ResourceSlotType.HB4.viewType -> {
                    // 点击广告位
                    val ext = (adapter.getItem(pos) as? ResourceSlotViewModel)?.slotType
                    val itemData = extra[ext ?: ""] as? ADSenseViewModel
                    itemData?.let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("App首页_6.0&6.0后")
                                .action("点击活动模块")
                                .actionParam("广告组id", it.id)
                                .isOutpoint("1").build())
                    }
                }
                /**
                 * 推荐流，动作处理
                 */
                ResourceSlotType.HRecommendOpus.viewType
                ,ResourceSlotType.HRecommendTopic.viewType
                ,ResourceSlotType.HRecommendArticle.viewType
                ,ResourceSlotType.HRecommendOnlineCourse.viewType
                ,ResourceSlotType.HRecommendNormalCourse.viewType
                ,ResourceSlotType.HRecommendLiveRoom.viewType
                ,ResourceSlotType.HRecommendTieTopic.viewType
                ,ResourceSlotType.HRecommendShortVideoTopic.viewType
                -> {
                    // Every recommend-feed view type goes to handleRecommendAction, which
                    // dispatches on the action string carried in extra.
                    return@itemChildClick  handleRecommendAction(extra,pos)
                }
                else -> {}
            }
            // Reached by every branch that did not return earlier, including view types not listed
            // in the when.
            return@itemChildClick false
        }
    }

    /**
     * The bean is always looked up under HBanner's slotType, whatever banner view type was
     * clicked. BANNER_BUSINESS_TYPE only chooses the event label. For example, the Inf3 type logs
     * the info-banner action with position "3". A type not in the chain leaves builder null, so no
     * event is sent, but the app still routes to bean.app_route.
     */
    private fun handleBannerClick(extra:Bundle):Boolean{
        val bean = extra[ResourceSlotType.HBanner.slotType]  as? BannerModel
        bean?.let {
            val bannerTypeString = extra["BANNER_BUSINESS_TYPE"] as? String
            bannerTypeString?.run {
                val builder = if(bannerTypeString == ResourceSlotBannerType.HomePageInfoBanner_Inf1.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击更多潮流款式中单图banner").actionParam("位置","1")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageInfoBanner_Inf2.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击更多潮流款式中单图banner").actionParam("位置","2")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageInfoBanner_Inf3.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击更多潮流款式中单图banner").actionParam("位置","3")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageInfoBanner_Inf4.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击更多潮流款式中单图banner").actionParam("位置","4")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageInfoBanner_Inf5.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击更多潮流款式中单图banner").actionParam("位置","5")

                }else if(bannerTypeString == ResourceSlotBannerType.HomePageStandAloneBanner_UnderGroup.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页社区模块下单图banner")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageStandAloneBanner_UnderTeacher.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页教师模块下单图banner")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageStandAloneBanner_UnderCourse.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页教程模块下单图banner")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageStandAloneBanner_UnderMall.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页商城模块下单图banner")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageStandAloneBanner_UnderPicture.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页美图模块下单图banner")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageStandAloneBanner_BottomCarousel.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页更多潮流款式上轮播banner")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageMidBanner.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页二级入口下轮播banner")
                }else if(bannerTypeString == ResourceSlotBannerType.HomePageTopBanner.businessBannerType) {
                    UserTrackerModel.Builder("App首页_6.0&6.0后").action("点击首页头部轮播banner")
                }else{
                    null
                }
                // The whole chain is null-propagating, so an unrecognised business type quietly
                // skips onPageHit.
                builder?.actionParam("广告id", bean.banner_id)
                ?.isOutpoint("1")?.build()?.let { EventStatisticsUtil.onPageHit(it) }
            }
            RouteProxy.goActivity(mActivity, bean.app_route)
        }
        // Returns true even when no BannerModel was found and nothing happened.
        return true
    }

    /**
     * 删除收藏
     */
    private fun handleDeleteCollect( bundle: Bundle,pos: Int):Boolean{
        (bundle["EXTRA_BEAN"] as? HRecommendBean)?.run{
            if(!UserDataUtil.getInstance().loginStatus && !UserDataUtil.getInstance().loginStatus){
                LoginActivity.goActivity(mActivity)
                return true
            }
            // Plain topic, short-video topic and tie topic all use the topic endpoint.
            // Online-course and live-room beans match a branch that does nothing, as does any
            // unlisted type.
            if (typeOfSlot == ResourceSlotType.HRecommendOpus.slotType) { // 美图
                presenter?.deleteCollectOpus(id,this,pos)
            }else if(typeOfSlot == ResourceSlotType.HRecommendTopic.slotType){ // 话题
                presenter?.deleteCollectTopic(id,this,pos)
            }else if(typeOfSlot == ResourceSlotType.HRecommendArticle.slotType){ // 文章
                presenter?.deleteCollectArticle(id,this,pos)
            }else if(typeOfSlot == ResourceSlotType.HRecommendNormalCourse.slotType){ // 课程
                presenter?.deleteCollectCourse(id,this,pos)
            }else if(typeOfSlot == ResourceSlotType.HRecommendOnlineCourse.slotType){ // 不处理

            }else if(typeOfSlot == ResourceSlotType.HRecommendLiveRoom.slotType){ // 不处理

            }else if(typeOfSlot == ResourceSlotType.HRecommendShortVideoTopic.slotType){ // 视频
                presenter?.deleteCollectTopic(id,this,pos)
            }else if(typeOfSlot == ResourceSlotType.HRecommendTieTopic.slotType){ // 帖子
                presenter?.deleteCollectTopic(id,this,pos)
            }
        }
        // True is returned on every path, whether or not a request was made.
        return true
    }

    /**
     * 收藏
     */
    private fun handlePostCollect( bundle: Bundle,pos: Int):Boolean{
        (bundle["EXTRA_BEAN"] as? HRecommendBean)?.run{
            if(!UserDataUtil.getInstance().loginStatus && !UserDataUtil.getInstance().loginStatus){
                LoginActivity.goActivity(mActivity)
                return true
            }
             if (typeOfSlot == ResourceSlotType.HRecommendOpus.slotType) { // 美图
                 presenter?.postCollectOpus(id,this,pos)
            }else if(typeOfSlot == ResourceSlotType.HRecommendTopic.slotType){ // 话题
                 presenter?.postCollectTopic(id,this,pos)
             }else if(typeOfSlot == ResourceSlotType.HRecommendArticle.slotType){ // 文章
                 presenter?.postCollectArticle(id,this,pos)
             }else if(typeOfSlot == ResourceSlotType.HRecommendNormalCourse.slotType){ // 课程
                 presenter?.postCollectCourse(id,this,pos)
             }else if(typeOfSlot == ResourceSlotType.HRecommendOnlineCourse.slotType){ // 不处理

            }else if(typeOfSlot == ResourceSlotType.HRecommendLiveRoom.slotType){ // 不处理

             }else if(typeOfSlot == ResourceSlotType.HRecommendShortVideoTopic.slotType){ // 视频
                 presenter?.postCollectTopic(id,this,pos)
             }else if(typeOfSlot == ResourceSlotType.HRecommendTieTopic.slotType){ // 帖子
                 presenter?.postCollectTopic(id,this,pos)
            }
        }
        // True is returned on every path, including when no bean was in the bundle.
        return true
    }

    /**
     * 推荐流 点击
     */
    private fun handleRecommendClick(bundle: Bundle,pos: Int):Boolean{
        (bundle["EXTRA_BEAN"] as? HRecommendBean)?.run{
            if (typeOfSlot == ResourceSlotType.HRecommendOpus.slotType) { // 美图
                SharesDetailActivity.goActivity(activity, id, ArrayList(presenter.getOpusIds()))
            }else if(typeOfSlot == ResourceSlotType.HRecommendShortVideoTopic.slotType){// 视频
                (bundle["EXTRA_BEAN"] as? HRecommendBean)?.run {
                    // This event uses "首页" as its page name rather than the page-name literal used
                    // elsewhere in this class.
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页")
                            .action("点击feed流内短视频")
                            .actionParam("route",route)
                            .isOutpoint("1").build())

                    // The scan keeps the last index whose id matches and stays at 0 when none
                    // does. With ids [a, b, c] and b clicked, selectPos is 1.
                    var selectPos = 0;
                    presenter.getSvideoBeanList().forEachIndexed { index, svideoBean -> if (id == svideoBean.id) selectPos = index }
                    // The whole short-video list is passed, together with a load-more handler, so
                    // the video page can page beyond the items already in the feed.
                    SvideoActivity.goActivity(activity, presenter.getSvideoBeanList(), selectPos, HomeTabIndexToShortVideoDetailLoadMoreHandler())
                }
            }else{
                RouteProxy.goActivity(activity,route)
            }
        }
        return true
    }

    /**
     * 推荐流分发请求
     */
    private fun handleRecommendAction(bundle: Bundle,pos: Int):Boolean{
        // Dispatch is by the H_RECOMMEND_ACTION value. A missing or unknown action does nothing
        // and still returns true.
        when(bundle["H_RECOMMEND_ACTION"]){
            "ACTION_POST_COLLECT" -> {
               return handlePostCollect(bundle,pos)
            }
            "ACTION_DELETE_COLLECT" -> {
                return handleDeleteCollect(bundle,pos)
            }
            "ACTION_CLICK" -> {
                return handleRecommendClick(bundle,pos)
            }
        }
        return true
    }


    /**
     * The cache result is shown first. Only when vRefreshLayout exists is the refresh finished and
     * a network Top load started, with true as the second argument, unlike the pull-down path
     * which passes false.
     */
    override fun onLoadingResourceSlotCacheSuccess(data:List<ResourceSlotViewModel>) {
        resourceSlotAdapter.notifyDataSetChanged()
        vRefreshLayout?.run {
            finishRefreshOrLoadMore()
            presenter?.loadResourceSlot(Update.Top,true )
        }
        // Posting delays the record until after the RecyclerView has laid out the new data, so the
        // helper sees the children that are actually on screen. The same post is repeated after
        // each data change below.
        view?.let { it.post { recodeDisplayedResourceSlot(it.findViewById<RecyclerView>(R.id.rvList)) } }
    }

    override fun onLoadingResourceSlotCacheFailure() {
        // With no cached data, the app asks the refresh layout to post a refresh. This happens
        // only when the layout view exists.
        vRefreshLayout?.run {  vRefreshLayout.postRefresh() }
    }

    /**
     * Used for appended pages. For example, positionStart 20 and itemCount 10 tell the adapter
     * that rows 20 to 29 are new, without rebinding rows 0 to 19.
     */
    override fun onLoadingResourceSlotRangedChanged(positionStart: Int, itemCount: Int) {
        val message = "[HomeTabIndexFragment] positionStart: " + positionStart + " , itemCount : " + itemCount
        XLogUtil.log().i(message)
        resourceSlotAdapter.notifyItemRangeInserted(positionStart, itemCount)
        vRefreshLayout?.finishRefreshOrLoadMore()
        view?.let { it.post { recodeDisplayedResourceSlot(it.findViewById<RecyclerView>(R.id.rvList)) } }
    }

    /**
     * A full load rebinds the whole list and ends whichever refresh or load-more gesture is
     * running.
     */
    override fun onLoadingResourceSlotSuccess(data:List<ResourceSlotViewModel>) {
        resourceSlotAdapter.notifyDataSetChanged()
        vRefreshLayout?.finishRefreshOrLoadMore()
        view?.let { it.post { recodeDisplayedResourceSlot(it.findViewById<RecyclerView>(R.id.rvList)) } }
    }

    /**
     * On failure the gesture is ended, and the adapter is left as it was.
     */
    override fun onLoadingResourceSlotFailure() {
        vRefreshLayout?.finishRefreshOrLoadMore()
    }

    /**
     * Rebinds the single row and re-records the visible slots, since the row's content may have
     * changed.
     */
    override fun notifyAdapterItemChange(position: Int) {
        resourceSlotAdapter.notifyItemChanged(position)
        view?.let { it.post { recodeDisplayedResourceSlot(it.findViewById<RecyclerView>(R.id.rvList)) } }
    }

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        // Builds a translucent dialog from mActivity with msg. The callback parameter is not
        // passed on.
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    /**
     * The shown-slot cache is saved and the debug window stopped first. Then the adapter is
     * detached so the RecyclerView returns its holders, and only then is the shared pool cleared.
     * The lazy adapter itself belongs to the fragment and is reused if the view is created again.
     */
    override fun onDestroyView() {
        ShowedResourceSlotManager.getInstance().saveToCache()
        DebugerOfHomeTabFeedWindowManager.getInstance().stop()
        super.onDestroyView()
        view?.findViewById<RecyclerView>(R.id.rvList)?.run {
            adapter = null
        }
        recycledViewPool.clear()
    }

    override fun onHomeTabRefresh() {
        XLogUtil.log().i("[HomeTab] refreshAllFragments ： 首页")
    }

    /**
     * Holds the last ShowRecommend preference value this fragment has seen. It is set in initView
     * and updated in onResume.
     */
    private var showRecommend:Boolean = true
    override fun onResume() {
        super.onResume()
        // The preference can change while this fragment is not resumed. Only a real change causes
        // a full notifyDataSetChanged, so an ordinary resume costs nothing.
        val showRecommendLocal = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend",true)
        if(showRecommend != showRecommendLocal){
            showRecommend = showRecommendLocal
            view?.findViewById<RecyclerView>(R.id.rvList)?.run {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Called when scrolling goes idle and after each data change. It hands the RecyclerView to the
     * shared helper, and the debug window's count is refreshed only while that window is running.
     */
    fun recodeDisplayedResourceSlot(recyclerView: RecyclerView) {
        HomeTabIndexShowedResourceSlotHelper.instance.pushShowedResourceSlot(recyclerView)
        if(DebugerOfHomeTabFeedWindowManager.getInstance().isStarted){
            DebugerOfHomeTabFeedWindowManager.getInstance().updateRecordCount()
        }
    }

    override fun topClick() {
        // Acts only when this fragment is the visible page.
        if(userVisibleHint){
            // From a page offset of 2 or more the list jumps straight to the top rather than
            // animating through many rows. For example, an offset of 3 calls scrollToPosition(0),
            // while an offset of 1, or a null presenter treated as 0, scrolls smoothly.
            if((presenter?.getPagesOffset()?:0)>=2){
                view?.findViewById<RecyclerView>(R.id.rvList)?.run { scrollToPosition(0) }
            }else{
                view?.findViewById<RecyclerView>(R.id.rvList)?.run { smoothScrollToPosition(0) }
            }
        }
    }

    /**
     * The presenter is given this fragment as its View, which is how the load callbacks above get
     * called.
     */
    override fun initPresenter(): HomeTabIndexProtocol.Presenter = HomeTabIndexPresenter(this)
}
