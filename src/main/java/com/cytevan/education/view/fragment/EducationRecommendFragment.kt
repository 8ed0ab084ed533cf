/*
 * Shows a recommended course list of resource slots under a horizontal tab strip. Tapping tab 0
 * shows that list, while any other tab lazily builds child pages and shows the matching one in
 * fragmentHost. Presenter results arrive through onMainListSuccess and onNavigationListSuccess;
 * while the page is not visible they are parked in pending fields and replayed by
 * updateVisibilityState once visibility turns true. Page-hit statistics are sent as enter/out
 * pairs guarded by pageHitSent. Visibility callbacks go to the active child page when one is
 * shown, and resetNavigationList returns everything to tab 0.
 */
package com.cytevan.education.view.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.collection.ArrayMap
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.listeners.UpdateOnlineParameterListener
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotBannerType
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.LayoutResultStatus
import com.cytevan.core.support.widget.load
import com.cytevan.education.R
import com.cytevan.education.domain.model.EducationRecommendNavBean
import com.cytevan.education.presenter.EducationRecommendPresenter
import com.cytevan.education.presenter.EducationRecommendProtocol
import com.cytevan.education.view.adapter.holder.EducationRecommendNavViewHolder
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.addItemDecoration
import core.support.supportArrayMapOf
import kotlinx.android.synthetic.main.fragment_education_recommend.*
import kotlinx.android.synthetic.main.fragment_education_recommend.view.*

class EducationRecommendFragment :
    NewBaseMvpFragment<EducationRecommendProtocol.Presenter>(),
    EducationRecommendProtocol.View,
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,
    UpdateOnlineParameterListener,
    OnTopClickCallback {

    // Implemented by child pages that resetNavigationList asks to reload lazily; a child fragment
    // not implementing it is neither refreshed nor hidden there.
    interface NavSubPageFragment {
        fun resetListLazy()
    }

    // -1 before any tab tap, 0 for the recommend tab, and a larger value N for the child page at
    // index N - 1; topClick and trackPageVisibility treat -1 the same as 0.
    private var currentNavPosition = -1
    private var mainAdapter: ResourceSlotAdapter? = null
    private var navigationAdapter: SimpleTypeAdapter? = null

    // Last result of isPageVisible; only a change from false to true makes flushPendingData replay
    // parked lists.
    private var visibleState = false
    // Only the latest result received while hidden is kept, because a newer one overwrites it
    // before the flush.
    private var pendingMainList: List<ResourceSlotViewModel>? = null
    private var pendingNavigationList: List<EducationRecommendNavBean>? = null

    // 子页面.
    private var currentSubFragmentIndex = -1
    // Stays null until the first tap on a tab other than 0, so hiding and showing child pages is
    // skipped until then.
    private var fragmentsFactory: XFragmentUtil.OrderedShowFragmentsFactory? = null
    // Index i holds the page for tab i + 1, because tab 0 is left out when the factory is built.
    private var subFragments: List<Fragment> = mutableListOf()

    // 页面统计.
    private val statisticInfo: ArrayMap<String, String> =
        supportArrayMapOf("PAGE_NAME" to "发现课程页")
    // Set to true after an enter hit and to false after an out hit; an out hit is sent only while
    // it is true, so enter and out stay paired.
    private var pageHitSent = false
    // 推荐显示开关.
    private var showRecommend: Boolean = true
    // 页面初始化状态判断.
    private var useUserVisibleHint = true
    // Makes initLazyData request both lists once, however often the lazy hook runs.
    private var needsInitialLoad = true

    // The tag depends only on tabId, so resetNavigationList can rebuild it from paramsId with an
    // empty title to find the existing page; for example, tabId "7" gives the tag
    // "edu_recommend_tid_7".
    open class SubParamsFragmentBean(private val tabName: String, private val tabId: String) :
        XFragmentUtil.TagFragmentBean(
            "edu_recommend_tid_$tabId",
            XFragmentUtil.InitFragmentListener {
                CourseTabSubFragment.newInstance(tabName, tabId)
            }
        )

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int =
        R.layout.fragment_education_recommend

    override fun getStatisticInfo(): ArrayMap<String, String> = statisticInfo

    override fun initPresenter(): EducationRecommendProtocol.Presenter =
        EducationRecommendPresenter(this)

    override fun initLazyData() {
        super.initLazyData()
        if (needsInitialLoad) {
            presenter.getMainList(false)
            presenter.getNavigationList()
            needsInitialLoad = false
        }
    }

    // A null model leaves the search bar text as it was.
    override fun updateOnlineParameter(model: OnlineParametersModel?) {
        if (model == null) return
        tvSearch?.text = model.course_search_text
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate =
        ViewPagerFragmentStatisticDelegate(this)

    override fun initView(contentView: View) {
        showRecommend = XSharePreferencesUtil.getBoolean(
            "PreferenceKey_ShowRecommend", true
        )
        // mActivity!! throws if the fragment has no host activity when the view is built.
        mainAdapter = ResourceSlotAdapter(mActivity!!).apply {
            hostPageName = "发现课程-推荐页"
        }

        contentView.rvList?.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(RecyclerViewScrollListener())
            adapter = mainAdapter
        }

        navigationAdapter = SimpleTypeAdapter(
            mActivity!!,
            R.layout.item_education_recommend_nav to ::EducationRecommendNavViewHolder
        )

        contentView.rvNavigationList?.apply {
            itemAnimator = null

            val gap = XResourcesUtil.getDimensionPixelSize(R.dimen.dp25)
            val edgeGap = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
            // The first tab gets only edgeGap on the left, the last gets gap on the left and
            // edgeGap on the right, and the others get gap on the left. With a single tab,
            // position 0 takes the first branch, so it gets no right edge.
            addItemDecoration { outRect, itemView, parent, _ ->
                val pos = parent.getChildAdapterPosition(itemView)
                val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
                when (pos) {
                    0 -> outRect.left = edgeGap
                    lastPosition -> {
                        outRect.left = gap
                        outRect.right = edgeGap
                    }
                    else -> {
                        outRect.left = gap
                    }
                }
            }

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = navigationAdapter
        }

        // Tab click: tab 0 hides the child page host, and other tabs create or show their child
        // page; both paths then notify the presenter and store the position.
        navigationAdapter?.setItemClick itemClick@{ _, position, adapter, _ ->
            if (position == 0) {
                // tab点击推荐.
                fragmentHost.apply {
                    // 推荐列表重新可见埋点.
                    if (visibility == View.VISIBLE) {
                        // The position is set to 0 before tracking, because trackPageVisibility
                        // only sends hits for positions 0 or -1. Tapping tab 0 while the host is
                        // already gone sends no hit.
                        currentNavPosition = position
                        trackPageVisibility(true)
                    }
                    visibility = View.GONE

                    fragmentsFactory?.let {
                        XFragmentUtil.hideFragment(subFragments, currentSubFragmentIndex, it)
                    }
                }
            } else {
                // A non-bean item at a position above 0 skips showing a page but still falls
                // through to selectNavigation and updates the position.
                val data = adapter.getItem(position) as? EducationRecommendNavBean
                if (data != null) {
                    // tab点击去重.
                    if (currentNavPosition == position) {
                        return@itemClick
                    }

                    // The factory is built once from every item after index 0. After
                    // resetNavigationList sets the index back to -1, the next tap builds it again
                    // from the current items.
                    if (currentSubFragmentIndex == -1) {
                        // 第一次点击创建二级页.
                        (adapter.items?.asSequence()
                            ?.filterIndexed { index, _ -> index > 0 }
                            ?.map { it as? EducationRecommendNavBean }
                            ?.toList()
                            ?: emptyList())
                            .createSubFragmentsFactory()
                            .let { newFactory ->
                                subFragments =
                                    XFragmentUtil.initOrderedShowFragments(
                                        true,
                                        newFactory,
                                        false
                                    )
                                fragmentsFactory = newFactory
                            }
                    }

                    // showFragment receives both the previous and the new child index; the new one
                    // is stored only after the call.
                    fragmentsFactory?.let { newFactory ->
                        XFragmentUtil.showFragment(
                            subFragments,
                            currentSubFragmentIndex, position - 1, newFactory, R.id.fragmentHost
                        )
                        currentSubFragmentIndex = position - 1
                        fragmentHost.visibility = View.VISIBLE
                    }

                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程页")
                            .action("点击子tab页")
                            .actionParam("position", position.toString())
                            .actionParam("tab页ID", data.paramsId).build()
                    )
                    // currentNavPosition still holds the old value here, so leaving tab 0 sends
                    // the out hit; this must run before the position is updated below.
                    if (currentNavPosition == 0) {
                        // 推荐列表离开埋点.
                        trackPageVisibility(false)
                    }
                }
            }
            // 通知presenter并保存选中位置.
            presenter.selectNavigation(position)
            currentNavPosition = position
        }

        // Pull-to-refresh reloads the first page (false), and load-more asks for the next page
        // (true).
        contentView.refreshLayout?.setEnableRefreshAndLoadMore(
            {
                presenter.getMainList(false)
            },
            {
                presenter.getMainList(true)
            }
        )
        (contentView.layoutResultStatus as? LayoutResultStatus)?.setOnActionListener {
            // The retry button hides the status layout and reloads the first page.
            layoutResultStatus?.visibility = View.GONE
            presenter.getMainList(false)
        }
        initResourceSlotClick()
        contentView.tvSearch?.setOnClickListener {
            EventStatisticsUtil.onUMEvent("clickSearchOnTutorialIndexPage")
            EventStatisticsUtil.onEvent("clickSearchbarOnTab", "tabName", "教程")
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("发现课程页")
                    .action("点击搜索栏")
                    .build()
            )

            // The search route opens only when the view context resolves to an activity.
            if (XViewUtil.getContextActivity(context) != null) {
                RouteProxy.goActivity(mActivity, "lorroro://mjl_search?type=course")
            }
        }

        presenter.loadHomeBottomRightCornerBanner()
    }

    // Also ends any refresh or load-more animation still running.
    override fun dismissLoading() {
        super.dismissLoading()
        refreshLayout?.finishRefreshOrLoadMore()
    }

    // While hidden, the list is parked for flushPendingData. An empty result shows status 0 only
    // if nothing is displayed yet; for example, an empty load-more with 20 items shown just hides
    // the status and keeps the list. Only a non-empty result replaces the adapter data.
    override fun onMainListSuccess(list: List<ResourceSlotViewModel>) {
        if (!isPageVisible()) {
            pendingMainList = list
            return
        }
        (layoutResultStatus as? LayoutResultStatus)?.apply {
            if (list.isEmpty()) {
                if ((mainAdapter?.items ?: mutableListOf()).isEmpty()) {
                    visibility = View.VISIBLE
                    setCurrentStatus(0L)
                } else {
                    visibility = View.GONE
                }
            } else {
                visibility = View.GONE
            }
        }
        if (list.isNotEmpty()) {
            mainAdapter?.submitSource(list)
        }
        refreshLayout?.finishRefreshOrLoadMore()
    }

    override fun onNavigationListSuccess(list: List<EducationRecommendNavBean>) {
        if (!isPageVisible()) {
            pendingNavigationList = list
            return
        }
        // A single entry, the recommend tab alone, hides the tab strip and its shade.
        if (list.size == 1) {
            rvNavigationList?.visibility = View.GONE
            ivShadeNavBottom?.visibility = View.GONE
        } else {
            rvNavigationList?.visibility = View.VISIBLE
            ivShadeNavBottom?.visibility = View.VISIBLE
        }
        navigationAdapter?.submitSource(list)
    }

    // Failure shows status 1 and clears the displayed list, even if it had items.
    override fun onMainListFailure() {
        (layoutResultStatus as? LayoutResultStatus)?.apply {
            visibility = View.VISIBLE
            setCurrentStatus(1L)
        }
        mainAdapter?.submitSource(emptyList())
        refreshLayout?.finishRefreshOrLoadMore()
    }

    // Compares tab ids. For old [a,b,c] and new [b,c,d], pages b and c are reset lazily, a is
    // removed, and d is created later when the factory is rebuilt.
    override fun resetNavigationList(
        oldNavList: List<EducationRecommendNavBean>,
        newNavList: List<EducationRecommendNavBean>
    ) {
        val oldIds = oldNavList.map { it.paramsId }.toMutableList()
        val newIds = newNavList.map { it.paramsId }.toMutableList()

        // 确保所有fragment add操作执行.
        childFragmentManager.executePendingTransactions()
        // 相交的fragment进行懒加载刷新.
        var currentFragment: Fragment? = null
        // Runs after pending adds have executed, so pages added by the last showFragment can be
        // found by tag. The visible shared page is remembered so it can be hidden in the same
        // transaction.
        oldIds.intersect(newIds).forEach { fragmentTag ->
            childFragmentManager.findFragmentByTag(
                SubParamsFragmentBean("", fragmentTag).tag
            )?.also { fragment ->
                if (fragment is NavSubPageFragment) {
                    if (isAdded) {
                        fragment.resetListLazy()
                    }
                    if (fragment.isVisible) {
                        currentFragment = fragment
                    }
                }
            }
        }
        // One transaction hides the visible shared page and removes the pages for dropped ids.
        val mFragmentTransaction = childFragmentManager.beginTransaction()
        currentFragment?.let { mFragmentTransaction.hide(it) }
        // 移除不相交的fragment对象.
        oldIds.subtract(newIds).forEach { fragmentTag ->
            childFragmentManager.findFragmentByTag(
                SubParamsFragmentBean("", fragmentTag).tag
            )?.also {
                mFragmentTransaction.remove(it)
            }
        }
        // Applied synchronously, even after state is saved, so the reset below sees the final
        // fragment set.
        mFragmentTransaction.commitNowAllowingStateLoss()
        // 重置到推荐页.
        currentSubFragmentIndex = -1
        // Returns to the recommend tab with both lists scrolled to the top and the child host
        // hidden.
        currentNavPosition = 0
        rvNavigationList?.scrollToPosition(0)
        rvList?.scrollToPosition(0)
        fragmentHost?.visibility = View.GONE
    }

    // The preference is read again, and the tab strip is rebound only if the value changed since
    // the last read.
    override fun onResume() {
        super.onResume()
        val newShowRecommend = XSharePreferencesUtil.getBoolean(
            "PreferenceKey_ShowRecommend", true
        )
        if (showRecommend != newShowRecommend) {
            showRecommend = newShowRecommend
            navigationAdapter?.notifyDataSetChanged()
        }

        updateVisibilityState()
        trackPageVisibility(true)
    }

    // The visibility state is updated first, then the out hit is sent through the pageHitSent
    // guard.
    override fun onPause() {
        super.onPause()
        updateVisibilityState()
        trackPageVisibility(false)
    }

    // Detaches the adapters from the destroyed views; the adapters stay in their fields for the
    // next view.
    override fun onDestroyView() {
        super.onDestroyView()
        rvList?.adapter = null
        rvNavigationList?.adapter = null
    }

    // Acts only while the parent is visible. The hint goes to the active child page if one is
    // shown; otherwise it drives recommend tracking.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (parentFragment?.isVisible == true) {
            if (currentNavPosition != 0 && currentSubFragmentIndex != -1) {
                subFragments.getOrNull(currentSubFragmentIndex)?.setUserVisibleHint(isVisibleToUser)
            } else {
                trackPageVisibility(isVisibleToUser)
            }
        }
        if (useUserVisibleHint) {
            updateVisibilityState()
        }
    }

    // Follows the same routing as setUserVisibleHint, but with no check on the parent.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (currentNavPosition != 0 && currentSubFragmentIndex != -1) {
            subFragments.getOrNull(currentSubFragmentIndex)?.onHiddenChanged(hidden)
        } else {
            trackPageVisibility(!hidden)
        }

        updateVisibilityState()
    }

    // Returns early when the image view is missing. The banner slides in from 100dp to the right
    // over 550ms. After 100ms its height is set to 110dp divided by ratio, so a ratio of 0.5 gives
    // the pixel size of 220dp.
    override fun showBottomRightCornerBanner(bannerModel: BannerModel) {
        (ivBottomAd ?: return).load(bannerModel.image ?: "")
        ObjectAnimator.ofFloat(
            ivBottomAd, "translationX",
            XDensityUtil.dp2px(100f).toFloat(), 0f
        ).apply {
            interpolator = AccelerateInterpolator()
            duration = 550
            start()
        }

        ivBottomAd.postDelayed(
            {
                ivBottomAd?.updateLayoutParams {
                    height = (XDensityUtil.dp2px(110f) / bannerModel.ratio).toInt()
                }
                ivBottomAd?.visibility = View.VISIBLE
            },
            100L
        )

        ivBottomAd.setOnClickListener {
            // A null route is passed as an empty string.
            RouteProxy.goActivity(mActivity, bannerModel.app_route ?: "")
        }
    }

    // On the recommend tab, or before any tap, the list scrolls to the top; otherwise the tap goes
    // to the active child page if it implements OnTopClickCallback.
    override fun topClick() {
        if (currentNavPosition == -1 || currentNavPosition == 0) {
            rvList?.scrollToPosition(0)
        } else {
            (XUtil.listSafeGet(subFragments, currentSubFragmentIndex) as? OnTopClickCallback)
                ?.topClick()
        }
    }

    // When user-visible hints are in use, the page must be both hinted visible and actually
    // visible.
    private fun isPageVisible(): Boolean {
        return if (useUserVisibleHint) {
            userVisibleHint && isVisible
        } else {
            isVisible
        }
    }

    // Out hits without an earlier enter are dropped. Hits are sent only for positions 0 or -1,
    // only when a parent exists and is not hidden, and only while the page is visible.
    private fun trackPageVisibility(enter: Boolean) {
        if (!enter && !pageHitSent) {
            return
        }
        if (currentNavPosition == 0 || currentNavPosition == -1) {
            if (parentFragment?.isHidden != false) {
                return
            }
            if (!isPageVisible()) {
                return
            }
            EventStatisticsUtil.onPageHit(
                UserTrackerModel
                    .Builder("发现课程-推荐页")
                    .action(if (enter) "enter" else "out")
                    .build()
            )
            pageHitSent = enter
        }
    }

    /**
     * 二级tab.
     */
    private fun List<EducationRecommendNavBean?>.createSubFragmentsFactory():
        XFragmentUtil.OrderedShowFragmentsFactory {
        // A null bean yields the strings "null" for title and id, because toString is called on a
        // null value.
        return this.map {
            SubParamsFragmentBean(
                it?.title.toString(),
                it?.paramsId.toString()
            )
        }.toTypedArray().run {
            XFragmentUtil.OrderedShowFragmentsFactoryImpl(
                this@EducationRecommendFragment,
                *this
            )
        }
    }

    /**
     * Banner点击.
     */
    private fun handleBannerClick(bundle: Bundle): Boolean {
        // Returns true even when the bundle holds no BannerModel, so the click counts as handled
        // with no navigation. Only two business types are tracked, but every banner with a model
        // is routed.
        val bannerModel = bundle.get(ResourceSlotType.HBanner.slotType) as? BannerModel
            ?: return true
        val businessType = bundle.get("BANNER_BUSINESS_TYPE") as? String
        if (businessType != null) {
            when (businessType) {
                ResourceSlotBannerType.EducationRecommendTopBanner.businessBannerType -> {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程-推荐页")
                            .action("点击头部广告banner")
                            .actionParam("app_route", bannerModel.app_route)
                            .build()
                    )
                }
                ResourceSlotBannerType.EducationRecommendCourseMoreBanner.businessBannerType -> {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程-推荐页")
                            .action("点击更多内容banner")
                            .actionParam("app_route", bannerModel.app_route)
                            .build()
                    )
                }
                else -> Unit
            }
        }
        RouteProxy.goActivity(
            mActivity,
            bannerModel.app_route
        )
        return true
    }

    private fun initResourceSlotClick() {
        // Banner slot types go to handleBannerClick. HA1 to HA5 look up an ADSenseViewModel under
        // the item's own slotType key and report it, returning true only when one is found. Other
        // view types return false.
        mainAdapter?.setItemChildClick itemChildClick@{ viewType, position, adapter, _, bundle ->
            when (viewType) {
                ResourceSlotType.HomePageStandAloneBanner.viewType,
                ResourceSlotType.HomePageMidBanner.viewType,
                ResourceSlotType.HBanner.viewType -> {
                    handleBannerClick(bundle)
                }
                ResourceSlotType.HA1.viewType,
                ResourceSlotType.HA2.viewType,
                ResourceSlotType.HA3.viewType,
                ResourceSlotType.HA4.viewType,
                ResourceSlotType.HA5.viewType -> {
                    val slotType = (adapter.getItem(position) as? ResourceSlotViewModel)?.slotType
                    (bundle.get(slotType ?: "") as? ADSenseViewModel)?.let {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel
                                .Builder("发现课程-推荐页")
                                .action("点击广告组")
                                .actionParamJson(it.report)
                                .isOutpoint("1")
                                .build()
                        )
                        return@itemChildClick true
                    }
                    false
                }
                else -> false
            }
        }
    }

    // Compares the result with the stored state, so repeated callbacks with the same visibility do
    // nothing.
    private fun updateVisibilityState() {
        val newState = isPageVisible()
        if (visibleState != newState) {
            visibleState = newState
            flushPendingData(visibleState)
        }
    }

    // Replays the tab list before the main list. Both calls pass their visibility check because
    // this runs only right after the state became visible.
    private fun flushPendingData(isVisible: Boolean) {
        if (!isVisible) return
        pendingNavigationList?.let {
            onNavigationListSuccess(it)
            pendingNavigationList = null
        }
        pendingMainList?.let {
            onMainListSuccess(it)
            pendingMainList = null
        }
    }

    companion object {
        const val TAG = "EducationRecommendFragment"

        /**
         * Creates a fragment with no arguments; all state is set up later in initView and
         * initLazyData.
         */
        @JvmStatic
        fun newInstance(): EducationRecommendFragment {
            return EducationRecommendFragment()
        }
    }
}
