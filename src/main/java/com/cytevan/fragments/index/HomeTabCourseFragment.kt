/*
 * Fragment for the home education tab that shows a list of resource slots. In initView the list is
 * bound to a lazily built adapter, and the refresh layout's two callbacks ask the presenter for
 * "HOME_COURSE" data. The presenter answers through onLoadingResourceSlotComplete, which hands the
 * data to the adapter and always stops the refresh or load-more indicator. Child clicks in the
 * adapter are routed by view type: the clicked model is read from the click's extra map, a
 * page-hit event is recorded, and RouteProxy opens the model's route. The parent tab calls
 * onHomeTabRefresh or topClick to scroll back to the top.
 */
package com.cytevan.fragments.index

import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockCourseChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.presenter.HomeTabCoursePresenter
import com.cytevan.presenter.HomeTabCourseProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf

class HomeTabCourseFragment : NewBaseMvpFragment<HomeTabCourseProtocol.Presenter>(),
    HomeTabCourseProtocol.View, HomeTabFragment.HomeTabRefreshProtocol,
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, OnTopClickCallback {
    /**
     * The adapter is built on first access through courseAdapter, so mActivity must be non-null by
     * then or the !! throws; it is first touched in initView.
     */
    private val courseAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { ResourceSlotAdapter(mActivity!!) }

    /**
     * Page name for this tab, supplied through FragmentStatisticHost to the statistic delegate
     * created below.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to "首页-教育tab")
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun initView(contentView: View) {
        val list = contentView.findViewById<RecyclerView>(R.id.rvList)
        list.adapter = courseAdapter
        list.layoutManager = LinearLayoutManager(mActivity)
        list.addOnScrollListener(RecyclerViewScrollListener())

        val refreshLayout =
            contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
        refreshLayout.setEnableMode(true, true)
        refreshLayout.setEnableRefreshAndLoadMore({
            XLogUtil.log().i("onRefresh!")
            // The first argument separates the two callbacks: true when pulled to refresh, false
            // when loading more.
            presenter?.loadResourceSlot(true, "HOME_COURSE")
        }, {
            XLogUtil.log().i("onLoadMore!")
            presenter?.loadResourceSlot(false, "HOME_COURSE")
        })
        // Starts a refresh as soon as the view is built, so the first page loads without any user
        // gesture.
        refreshLayout.postRefresh()

        // The callback returns true when it handled the click and false for view types it does not
        // handle.
        courseAdapter.setItemChildClick { viewType, position, adapter, triggerView, extra ->
            when(viewType) {
                ResourceSlotType.HCourseBlock.viewType -> {
                    // Any view other than the "more" container or text counts as a click on a
                    // single course. The clicked child is looked up in extra under the block's
                    // slotType, and under "" if the item is not an HCourseBlockViewModel.
                    if (triggerView.id != com.cytevan.job.R.id.clMore && triggerView.id != com.cytevan.job.R.id.tvMore) {
                        (extra[(adapter.getItem(position) as? HCourseBlockViewModel)?.slotType ?: ""] as? HCourseBlockCourseChildrenViewModel)?.run {
                            RouteProxy.goActivity(mActivity, route)
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder("首页-教育tab")
                                    .actionParam(
                                        "专栏id",
                                        columnId
                                    )
                                    .actionParam(if (type == "online_course") "线上课id" else if (type == "normalCourse") "教程id" else "", courseId)
                                    .action(if (type == "online_course") "点击专栏入口线上课" else if (type == "normalCourse") "点击专栏入口教程" else "")
                                    .isOutpoint("1")
                                    .build()
                            )
                        }
                    } else {
                        (extra[(adapter.getItem(position) as? HCourseBlockViewModel)?.slotType ?: ""] as? HCourseBlockViewModel)?.run {
                            // For the "more" entry the event is sent before navigation, which is
                            // the reverse of the course branch above.
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder("首页-教育tab")
                                    .actionParam("专栏id", columnId)
                                    .action("点击专栏入口更多")
                                    .isOutpoint("1")
                                    .build()
                            )
                            RouteProxy.goActivity(mActivity, route)
                        }
                    }
                }
                ResourceSlotType.HTags.viewType -> {
                    (extra[(adapter.getItem(position) as? HTagsViewModel)?.slotType ?: ""] as? HTagsChildViewModel)?.apply {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("首页-教育tab").action("点击款式分类入口")
                                .apply {
                                    (extra["position"] as? Int)?.let {
                                        actionParam("位置", it.toString())
                                    }
                                }.isOutpoint("1").build()
                        )
                        RouteProxy.goActivity(mActivity, app_route)
                    }
                }
                // The banner is read under the HBanner slot type key, even though this branch
                // matches the CourseInfCarousel view type.
                ResourceSlotType.CourseInfCarousel.viewType -> {
                    (extra[ResourceSlotType.HBanner.slotType] as? BannerModel)?.run {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("首页-教育tab").actionParam("广告id", banner_id)
                                .action("点击第3位banner")
                                .isOutpoint("1")
                                .build()
                        )
                        RouteProxy.goActivity(mActivity, app_route)
                    }
                }
                else -> return@setItemChildClick false
            }

            return@setItemChildClick true
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the old RecyclerView. The fragment keeps the same adapter
        // instance and binds it again in the next initView.
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
    }

    override fun initPresenter(): HomeTabCourseProtocol.Presenter {
        return HomeTabCoursePresenter(this)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_home_tab_course
    }

    override fun onLoadingResourceSlotComplete(data: List<ResourceSlotViewModel>, result: Int) {
        // 1: refresh, 2: load more, 3: error
        when(result) {
            // Codes 1 (refresh) and 2 (load more) both pass the list to submitSource unchanged.
            1 -> {
                courseAdapter.submitSource(data)
            }
            2 -> {
                courseAdapter.submitSource(data)
            }
            // On error the current list is kept and only a toast is shown; any unknown code does
            // nothing here.
            3 -> XToastUtil.showToast("网络异常，请重试")
        }
        // Runs for every result code, so the indicator started by either callback always stops.
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    /**
     * Called by the parent tab to reload this page: it jumps to the top first, then starts a
     * refresh through the same callback as a pull.
     */
    override fun onHomeTabRefresh() {
        XLogUtil.log().i("[HomeTab] refreshAllFragments ： 教学")
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeTabCourseFragment {
            return HomeTabCourseFragment()
        }
    }

    /**
     * Delegates to courseAdapterLazy, so declaring the property down here does not change when the
     * adapter gets built.
     */
    private val courseAdapter: ResourceSlotAdapter by courseAdapterLazy

    override fun topClick() {
        // Scrolls only while userVisibleHint is true, so a top click does not move pages in the
        // pager that are not showing.
        if(userVisibleHint){
            view?.findViewById<RecyclerView>(R.id.rvList)?.smoothScrollToPosition(0)
        }
    }
}
