/*
 * Shows one sub tab's list of resource slots in a RecyclerView and reports certain item clicks as
 * page-hit statistics. initView builds the adapter, wires pull-to-refresh and the retry status
 * view, and asks the presenter to load slots for subTabId. The presenter answers through
 * onLoadingResourceSlotSuccess or onLoadingResourceSlotFailed. Work that arrives while the
 * fragment is not visible is deferred: results go to pendingResourceSlots and reset requests set
 * needsListReset. The lifecycle callbacks call syncVisibility, which replays that deferred work
 * once the fragment becomes visible.
 */
package com.cytevan.education.view.fragment

import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.ESeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesKnowledgePointBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.widget.LayoutResultStatus
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.education.R
import com.cytevan.education.presenter.CourseTabSubPresenter
import com.cytevan.education.presenter.CourseTabSubProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf
import kotlinx.android.synthetic.main.fragment_course_tab_sub.*
import kotlinx.android.synthetic.main.fragment_course_tab_sub.view.*

class CourseTabSubFragment : NewBaseMvpFragment<CourseTabSubProtocol.Presenter>(), CourseTabSubProtocol.View,
    OnTopClickCallback, EducationRecommendFragment.NavSubPageFragment,
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost {
    private val statisticDelegate = ViewPagerFragmentStatisticDelegate(this)
    private var resourceSlotAdapter: ResourceSlotAdapter? = null
    private var subTabId = ""
    // Last visibility state seen by syncVisibility, so only real transitions reach
    // onVisibilityChanged.
    private var isShownToUser = false
    private var useUserVisibleHint = false
    // Latest successful result received while not visible; a newer hidden result overwrites it, so
    // only the last one is ever shown.
    private var pendingResourceSlots: List<ResourceSlotViewModel>? = null
    // Set when resetListLazy is called while hidden; cleared by reloadResourceSlot.
    private var needsListReset = false
    private val statisticInfo: ArrayMap<String, String> =
        supportArrayMapOf("PAGE_NAME" to "发现课程-子tab页")

    override fun getStatisticInfo(): ArrayMap<String, String> = statisticInfo

    // Compares the current visibility with the cached one and does nothing when they match. For
    // example, onResume while already visible is a no-op, but hidden to visible fires
    // onVisibilityChanged(true) once.
    private fun syncVisibility() {
        val shownToUser = isFragmentVisible()
        if (isShownToUser == shownToUser) return
        isShownToUser = shownToUser
        onVisibilityChanged(isShownToUser)
    }

    override fun initPresenter(): CourseTabSubProtocol.Presenter {
        return CourseTabSubPresenter(this)
    }

    override fun initData() {
        super.initData()
        // The tab id falls back to the current value (the empty default) when arguments or the key
        // are missing.
        subTabId = arguments?.getString("tabId") ?: subTabId
        statisticInfo["PAGE_PARAM"] = subTabId
        // Called after PAGE_PARAM is written, so later reads of getStatisticInfo include the tab
        // id.
        statisticDelegate.refreshStatistics()
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return statisticDelegate
    }

    override fun dismissLoading() {
        super.dismissLoading()
        vRefreshLayout?.finishRefreshOrLoadMore()
    }

    override fun initView(contentView: View) {
        val resourceSlotAdapter =  ResourceSlotAdapter(mActivity!!).also { adapter ->
            adapter.hostPageName = "发现课程-子tab页"
            // Captures subTabId as it is now, so this relies on initData having run first;
            // otherwise the adapter keeps the empty default.
            adapter.hostPageActionParam = subTabId
        }
        this.resourceSlotAdapter = resourceSlotAdapter

        contentView.rvList.apply {
            layoutManager = LinearLayoutManager(this@apply.context)
            addOnScrollListener(RecyclerViewScrollListener())
            adapter = resourceSlotAdapter
        }
        contentView.vRefreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            lifecycleDelegate = object : BaseLifeCycleDelegate() {
                override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                    // Pull-to-refresh reloads without scrolling. dismissLoading ends the refresh
                    // animation when loading finishes.
                    presenter?.loadResourceSlot(subTabId)
                }
            }
        }
        (contentView.layoutResultStatus as? LayoutResultStatus)?.setOnActionListener {
            // The retry action hides the status view before reloading, so a failure can show it
            // again.
            layoutResultStatus?.visibility = View.GONE
            presenter?.loadResourceSlot(subTabId)
        }
        presenter?.loadResourceSlot(subTabId)
        initResourceSlotClick()
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_course_tab_sub
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rvList?.adapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        syncVisibility()
    }

    override fun onLoadingResourceSlotFailed() {
        (layoutResultStatus as? LayoutResultStatus)?.let {
            it.visibility = View.VISIBLE
            // Failure uses status 1L and an empty result uses 0L. The list is then emptied so
            // stale rows don't stay under the status view.
            it.setCurrentStatus(1L)
        }
        resourceSlotAdapter?.submitSource(emptyList())
    }

    override fun onLoadingResourceSlotSuccess(data: List<ResourceSlotViewModel>) {
        // Hidden results are parked without touching the status view or adapter;
        // onVisibilityChanged passes them back here once visible.
        if (!isFragmentVisible()) {
            pendingResourceSlots = data
            return
        }

        (layoutResultStatus as? LayoutResultStatus)?.let {
            if (data.isEmpty()) {
                it.visibility = View.VISIBLE
                it.setCurrentStatus(0L)
            } else {
                it.visibility = View.GONE
            }
        }
        resourceSlotAdapter?.submitSource(data)
    }

    override fun onPause() {
        super.onPause()
        syncVisibility()
    }

    override fun onResume() {
        super.onResume()
        syncVisibility()
    }

    override fun resetListLazy() {
        // A call before the fragment is attached is dropped entirely; not even the deferred flag
        // is set.
        if (!isAdded) return

        if (!isFragmentVisible()) {
            needsListReset = true
            return
        }

        reloadResourceSlot()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (useUserVisibleHint) {
            syncVisibility()
        }
    }

    override fun topClick() {
        if (!isAdded) return
        // Jumps to the top instantly and triggers no reload, unlike reloadResourceSlot's smooth
        // scroll.
        rvList?.scrollToPosition(0)
    }

    private fun initResourceSlotClick() {
        // The lambda's boolean goes back to the adapter. It is true only after an ESeries or HA
        // report; the ETieSeries branch and all other view types fall through to false.
        resourceSlotAdapter?.setItemChildClick { itemViewType, position, adapter, _, newData -> //点击系列课上报
            if (itemViewType == ResourceSlotType.ESeries.viewType) {
                // The clicked row's slotType is the key into newData. If no bean of the expected
                // type is found there, nothing is reported and the lambda returns false.
                val item = adapter.getItem(position)
                val slotType = (item as? ResourceSlotViewModel)?.slotType ?: ""
                (newData[slotType] as? ESeriesChildBean)?.let {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程-子tab页")
                            .pageParam(subTabId)
                            .action("点击系列课")
                            .actionParamJson(it.report)
                            .isOutpoint("1")
                            .build()
                    )
                    return@setItemChildClick true
                }
            }
            //点击广告组上报
            else if (itemViewType == ResourceSlotType.HA1.viewType ||
                itemViewType == ResourceSlotType.HA2.viewType ||
                itemViewType == ResourceSlotType.HA3.viewType ||
                itemViewType == ResourceSlotType.HA4.viewType ||
                itemViewType == ResourceSlotType.HA5.viewType
            ) {
                val item = adapter.getItem(position)
                val slotType = (item as? ResourceSlotViewModel)?.slotType ?: ""
                (newData[slotType] as? ADSenseViewModel)?.let {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程-子tab页")
                            .pageParam(subTabId)
                            .action("点击广告组")
                            .actionParamJson(it.report)
                            .isOutpoint("1")
                            .build()
                    )
                    return@setItemChildClick true
                }
            }
            //tie系列 响应课程点击事件
            else if(itemViewType == ResourceSlotType.ETieSeries.viewType){
                (newData?.get("KEY_CLICK_COURSE") as? ETieSeriesChildBean)?.let {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程-子tab页")
                            .pageParam(subTabId)
                            .action("点击线下课程模块的课程")
                            .actionParamJson(it.report)
                            .isOutpoint("1")
                            .build()
                    )
                }
                (newData?.get("KEY_SLIDE_COURSE") as? ETieSeriesChildBean)?.let {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程-子tab页")
                            .pageParam(subTabId)
                            .action("滑动课程")
                            .actionParamJson(it.report)
                            .isOutpoint("0")
                            .build()
                    )
                }
                (newData?.get("KEY_CLICK_KNOWLEDGE_POINT") as? ETieSeriesKnowledgePointBean)?.let {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("发现课程-子tab页")
                            .pageParam(subTabId)
                            .action("点击线下课程模块的知识点")
                            .actionParamJson(it.report)
                            .isOutpoint("1")
                            .build()
                    )
                }
            }
            false
        }
    }

    private fun isFragmentVisible(): Boolean {
        // When useUserVisibleHint is set, the pager's userVisibleHint must also be true.
        // Otherwise, isVisible alone decides.
        return (useUserVisibleHint && userVisibleHint && isVisible) ||
                (!useUserVisibleHint && isVisible)
    }

    private fun onVisibilityChanged(shownToUser: Boolean) {
        // Becoming hidden needs no work; deferred items wait for the next visible transition.
        if (!shownToUser) return

        // The parked result is shown first, then cleared. A pending reset then reloads, so fresh
        // data replaces the replayed list.
        pendingResourceSlots?.let {
            onLoadingResourceSlotSuccess(it)
            pendingResourceSlots = null
        }

        if (needsListReset) {
            reloadResourceSlot()
        }
    }

    private fun reloadResourceSlot() {
        if (!isAdded) return

        // Scrolls to the top before reloading. The flag is cleared even though the load result
        // arrives later through the presenter callbacks.
        rvList?.smoothScrollToPosition(0)
        presenter.loadResourceSlot(subTabId)
        needsListReset = false
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName:String, tabId:String): CourseTabSubFragment {
            val fragment = CourseTabSubFragment()
            val bundle = Bundle()
            bundle.putString("tabName", tabName)
            // Stored under "tabId", the key initData reads back with getString.
            bundle.putSerializable("tabId", tabId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
