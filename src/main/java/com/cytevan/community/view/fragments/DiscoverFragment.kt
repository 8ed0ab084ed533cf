/*
 * Shows a discover screen as one scrolling list made of four section views, all fed by a
 * CombineAdapter over the presenter's combineBeanList. initView registers the sections, attaches
 * the list and wires pull-to-refresh so that each refresh asks the presenter for ad-sense groups,
 * banners, groups and newspapers. The presenter reports back through onUpdateCombineComplete,
 * which redraws the list and ends the refresh state. The presenter's list is the state both sides
 * share: the presenter fills it and the adapter reads it.
 */
package com.cytevan.community.view.fragments

import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.presenter.DiscoverPresenter
import com.cytevan.community.presenter.DiscoverProtocol
import com.cytevan.community.view.viewholders.community.discover.AdSenseGroupSectionView
import com.cytevan.community.view.viewholders.community.discover.AdvertisingSectionView
import com.cytevan.community.view.viewholders.community.discover.CommunityNewsPaperSectionView
import com.cytevan.community.view.viewholders.community.discover.GroupSectionView
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.models.combine.CombineAdapter
import com.cytevan.core.business_center.models.combine.ICombine
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf
import kotlinx.android.synthetic.main.fragment_discover.*

class DiscoverFragment : NewBaseMvpFragment<DiscoverProtocol.Presenter>(), DiscoverProtocol.View, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, OnTopClickCallback {
    // The adapter is built on first use from presenter.combineBeanList, so the presenter must
    // exist before initView touches it; the unchecked cast only widens the element type for
    // CombineAdapter.
    private val dataAdapter:CombineAdapter by lazy(LazyThreadSafetyMode.NONE) { @Suppress("UNCHECKED_CAST") CombineAdapter(context, presenter.combineBeanList as MutableList<ICombine<*>>) }

    companion object {
        /**
         * Held in the companion object, so every instance of this fragment returns the same map
         * from getStatisticInfo.
         */
        private val statisticInfo: ArrayMap<String, String> by lazy(LazyThreadSafetyMode.NONE) { supportArrayMapOf("PAGE_NAME" to "社区首页-发现") }
        @JvmStatic
        fun newInstance(): DiscoverFragment = DiscoverFragment()
    }

    override fun getStatisticInfo(): ArrayMap<String, String> {
        return statisticInfo
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_discover
    }

    override fun initPresenter(): DiscoverPresenter {
        return DiscoverPresenter(this)
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        // Passing this fragment gives the delegate its FragmentStatisticHost, whose
        // getStatisticInfo supplies the page name.
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun initView(contentView: View) {
        // Sections are added only when a context is available; with a null context the adapter is
        // left with no section views.
        context?.let { ctx ->
            dataAdapter.addSectionView(GroupSectionView(ctx, "GROUP_TAG"))
            dataAdapter.addSectionView(CommunityNewsPaperSectionView(ctx, "NEW_PAPER_TAG"))
            dataAdapter.addSectionView(AdSenseGroupSectionView(ctx, "AD_SENSE_TAG").apply {
                // Each tap on an ad item logs a page hit carrying the tapped AdSenseBean's id as
                // the ad group parameter.
                setOnItemClick { adBean: AdSenseBean, _ ->
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel
                            .Builder("社区首页-发现")
                            .action("点击热门活动")
                            .actionParam("广告组id", adBean.id)
                            .isOutpoint("1")
                            .build()
                    )
                }
            })
            dataAdapter.addSectionView(AdvertisingSectionView(ctx, "BANNER_TAG"))
        }
        contentView.findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = LinearHeadWebViewLayoutManager(context)
            adapter = dataAdapter
        }
        contentView.findViewById<ClassicRefreshLayout>(R.id.refreshLayout).run {
            setEnableRefresh(true)
            // Only pull-to-refresh is enabled; this list never loads further pages.
            setEnableLoadMore(false)
            lifecycleDelegate = object : BaseLifeCycleDelegate(){
                override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                    // Every refresh fires all four loads together, one for each section source.
                    presenter.loadAdSenseGroups()
                    presenter.loadBanners()
                    presenter.loadGroups()
                    presenter.loadNewsPapers()
                }
            }
            // Called after the delegate is assigned, so the refresh it starts reaches onRefresh
            // and the first data load begins without a user pull.
            postRefresh()
        }
    }

    override fun onUpdateCombineComplete() {
        // Redraws the whole list, then ends the refresh; the safe call skips the refresh layout
        // when the view is already gone.
        dataAdapter.notifyDataSetChanged()
        refreshLayout?.finishRefreshState()
    }

    override fun topClick() {
        // Scrolls only while this fragment is the one the user sees, so a top tap does not move a
        // hidden page.
        if (userVisibleHint) {
            rvList?.smoothScrollToPosition(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XLogUtil.log().e("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        XLogUtil.log().e("onDestroyView")
    }
}
