/*
 * Shows the home page's mall tab as a list of resource-slot modules that it loads through the
 * presenter under the key "HOME_MALL". A pull or programmatic refresh asks the presenter to load;
 * the presenter answers with onLoadingResourceSlotSuccess or onLoadingResourceSlotFailure, and
 * both close the refresh indicator. Scrolling and anchor clicks share selectedAnchorIndex and the
 * presenter's anchor model, so the highlighted anchor follows the visible module section. Item and
 * child clicks open routes through RouteProxy and record page-hit statistics tagged with the tab
 * name from the last successful load.
 */
package com.cytevan.fragments.index

import android.os.Bundle
import android.view.View

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.activity.R
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.solt.adapter.HomeMallTabAdapter
import com.cytevan.core.business_center.views.solt.viewholder.GoodsListViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.MallAnchorsViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.ModuleTitleViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.SeeMoreViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widgets.layoutmanager.StickyLinearLayoutManager
import com.cytevan.core.support.widgets.recyclerview.MJLDividerItemDecoration
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams
import com.cytevan.presenter.HomeTabMallPresenter
import com.cytevan.presenter.HomeTabMallProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.supportArrayMapOf
import core.support.unsafeLazy

import kotlin.LazyThreadSafetyMode

class HomeTabMallFragment : NewBaseMvpFragment<HomeTabMallProtocol.Presenter>(),
        ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,
        HomeTabFragment.HomeTabRefreshProtocol,
        HomeTabMallProtocol.View,
        OnTopClickCallback {

    /**
     * Supplies the page name that the ViewPagerFragmentStatisticDelegate from
     * initLifecycleDelegate reads through the FragmentStatisticHost interface.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to "首页-商城tab")
    }

    /**
     * Built on first access with no locking, so that access must happen on the main thread while
     * mActivity is set; initView is the first user, and submitSource later reuses the same
     * instance.
     */
    private val mallAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HomeMallTabAdapter(mActivity!!)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_home_tab_mall
    }

    /**
     * Assigned in initView; the anchor-click handler scrolls through it, so it must exist before
     * any child click is delivered.
     */
    private lateinit var stickyLinearLayoutManager: StickyLinearLayoutManager<HomeMallTabAdapter>
    /**
     * Null until the first scroll sync or anchor click; it lets onScrolled skip re-marking tags
     * and refreshing the anchor row when the section has not changed.
     */
    private var selectedAnchorIndex: Int? = null

    override fun initView(contentView: View) {
        val rvList = contentView.findViewById<RecyclerView>(R.id.rvList)
        rvList.adapter = mallAdapter
        stickyLinearLayoutManager = StickyLinearLayoutManager<HomeMallTabAdapter>(mActivity)
        stickyLinearLayoutManager.defaultLayoutParams =
                MJLRecyclerViewLayoutParams(MJLRecyclerViewLayoutParams.MATCH_PARENT, MJLRecyclerViewLayoutParams.MATCH_PARENT)
        rvList.layoutManager = stickyLinearLayoutManager
        rvList.addOnScrollListener(RecyclerViewScrollListener())
        // 滚动时同步锚点的选中状态
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Probes the child under x = screenWidth and y = anchor width + 5px; with 5
                // anchors the width is the 106dp value, so the probe sits 5px below that.
                val child = recyclerView.findChildViewUnder(screenWidth.toFloat(), getAnchorWidth() + 5f)
                child?.apply {
                    rvList.layoutManager!!.apply {
                        val pos = getPosition(child)
                        val viewType = getItemViewType(child)
                        // The presenter maps the adapter position to an anchor section; null means
                        // the position belongs to none, and nothing is changed.
                        val anchorIndexByPosition = presenter.getAnchorIndexByPosition(pos)
                        anchorIndexByPosition?.apply {
                            XLogUtil.log().i("[MallAnchor] viewType : $viewType , indexPosition : $selectedAnchorIndex , pos : $pos ， anchor position belongs to $anchorIndexByPosition")

                            if (selectedAnchorIndex == anchorIndexByPosition) {
                                XLogUtil.log().i("[MallAnchor] indexPosition == anchorPosition , return")
                                // Returns from onScrolled itself, since apply is inline, so the
                                // log, tag loop and refresh below are skipped.
                                return
                            }
                            selectedAnchorIndex = anchorIndexByPosition
                            // Marks exactly the tag whose index equals the section and clears the
                            // rest before the anchor row is redrawn.
                            presenter.getAnchorModel().anchorTagList.forEachIndexed { index, anchorTagViewModel ->
                                anchorTagViewModel.isSelect = anchorIndexByPosition == index
                            }
                            XLogUtil.log().i("[MallAnchor] mallAdapter.reFreshAnchorList()")
                            mallAdapter.reFreshAnchorList()
                        }
                    }
                }
            }
        })

        rvList.addItemDecoration(MJLDividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL).apply {
            setDrawable(XCompat.getDrawable(rvList.context, R.drawable.divider_h9dp_f5f5f5))
        })
        // Only view type 1, module titles, is handled here; clicks on other item types do nothing.
        mallAdapter.setItemClick { viewType, position, adapter, _ ->
            when (viewType) {
                // 模块标题
                1 -> {
                    (adapter.getItem(position) as? ModuleTitleViewHolder.ModuleTitleViewModel)?.apply {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-商城tab")
                                .actionParam("模块名称", moduleName)
                                .actionParam("tab页面名称", tabName)
                                .action("点击模块内图片")
                                .isOutpoint("1")
                                .build())
                        RouteProxy.goActivity(adapter.activityHost, route)
                    }
                }
            }
        }
        // Each branch yields a Boolean: true for banner, goods and see-more clicks, false for
        // anchor clicks and unknown event ids.
        mallAdapter.setItemChildClick { eventId, position, adapter, v, dataMap ->
            when {
                // 头部图片 banner
                eventId == ResourceSlotType.MallPageTopBanner.viewType -> {
                    (dataMap[ResourceSlotType.HBanner.slotType] as? BannerModel)?.apply {
                        RouteProxy.goActivity(mActivity, app_route)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-商城tab")
                                .actionParam("广告id", banner_id)
                                .action("点击头部轮播banner")
                                .isOutpoint("1")
                                .build())
                    }
                    true
                }
                // 锚点的点击
                eventId == 0 -> {
                    // A missing or non-Int click position falls back to the first anchor.
                    val clickPosition = (dataMap[MallAnchorsViewHolder.CLICK_POSITION] as? Int) ?: 0
                    presenter.getAnchorModel().anchorTagList.forEachIndexed { index, anchorTagViewModel ->
                        anchorTagViewModel.isSelect = index == clickPosition
                    }
                    // The title position map gives the adapter position of the anchor's module;
                    // with no entry there is no scroll and no statistic, but the selection below
                    // still changes.
                    presenter.getTitlePositionMap().get(clickPosition)?.apply {
                        stickyLinearLayoutManager.scrollToPosition(this)
                        // The reported position is 1-based: clicking anchor index 2 sends "3".
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-商城tab")
                                .actionParam("位置", "${clickPosition + 1}")
                                .actionParam("锚点名称", presenter.getAnchorModel().anchorTagList.getOrNull(clickPosition)?.tag ?: "")
                                .action("点击锚点切换")
                                .isOutpoint("0")
                                .build())
                    }
                    // Recording the clicked index first means the scroll that follows does not
                    // re-run the selection refresh when it lands in the same section.
                    selectedAnchorIndex = clickPosition
                    false
                }

                // 模块内两个商品的点击
                eventId == 2 -> {
                    (adapter.getItem(position) as? GoodsListViewHolder.GoodsListViewModel)?.apply {
                        // bg1 opens the first goods entry and bg2 the second; getOrNull passes a
                        // null route when the list is shorter.
                        when (v.id) {
                            R.id.bg1 -> {
                                RouteProxy.goActivity(mActivity, goodsList.getOrNull(0)?.route)
                                trackGoodsClick(this, 0)
                            }
                            R.id.bg2 -> {
                                RouteProxy.goActivity(mActivity, goodsList.getOrNull(1)?.route)
                                trackGoodsClick(this, 1)
                            }
                        }
                    }
                    true
                }
                // 模块内查看更多的点击
                eventId == 3 -> {
                    (adapter.getItem(position) as? SeeMoreViewHolder.SeeMoreViewModel)?.apply {
                        RouteProxy.goActivity(mActivity, route)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-商城tab")
                                .actionParam("模块名称", moduleName)
                                .actionParam("tab页面名称", tabName)
                                .action("点击模块内查看更多")
                                .isOutpoint("1")
                                .build())
                    }
                    true
                }
                else -> false
            }
        }
        // The refresh callback only calls presenter.loadResourceSlot, and postRefresh runs after
        // it is set so the first refresh goes through that load.
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            setEnableMode(true, false)
            setEnableRefreshAndLoadMore({
                XLogUtil.log().i("onRefresh!")
                presenter?.loadResourceSlot("HOME_MALL")
            })
            postRefresh()
        }
    }

    /**
     * Uses the tabName stored by the last successful load; the goods id is null when position is
     * past the end of goodsList.
     */
    private fun trackGoodsClick(moduleViewModel: GoodsListViewHolder.GoodsListViewModel, position: Int) {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-商城tab")
                .actionParam("模块名称", moduleViewModel.moduleName)
                .actionParam("tab页面名称", tabName)
                .actionParam("goodsid", moduleViewModel.goodsList.getOrNull(position)?.id)
                .action("点击模块内商品")
                .isOutpoint("1")
                .build())
    }

    override fun initPresenter(): HomeTabMallProtocol.Presenter {
        return HomeTabMallPresenter(this)
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    /**
     * The tab name is stored after the adapter gets the data, and the refresh is closed on success
     * just as on failure, so the indicator never stays open after a load answers.
     */
    override fun onLoadingResourceSlotSuccess(data: List<TypeViewModel>, tabName: String) {
        mallAdapter.submitSource(data)
        this.tabName = tabName
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onLoadingResourceSlotFailure() {
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    /**
     * Jumps back to the first item before asking for a refresh, so the reloaded list is shown from
     * its top.
     */
    override fun onHomeTabRefresh() {
        XLogUtil.log().i("[HomeTab] refreshAllFragments ： 商城")
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()
    }


    /**
     * Stays empty until the first successful load, so statistics sent before then carry an empty
     * tab name.
     */
    private var tabName = ""

    override fun onDestroyView() {
        super.onDestroyView()
        // 清空adapter
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
    }

    override fun topClick() {
        // Acts only while this tab is the one the pager marks visible, so a top click does not
        // scroll hidden tabs.
        if (userVisibleHint) {
            view?.findViewById<RecyclerView>(R.id.rvList)?.apply {
                scrollToPosition(0)
            }
        }
    }

    companion object {
        /**
         * More than 4 anchors picks the large width; exactly 4 or fewer picks the small one.
         */
        private const val anchorCountThreshold = 4
        private val anchorWidthLarge = XDensityUtil.dp2px(106f)
        private val anchorWidthSmall = XDensityUtil.dp2px(83f)

        @JvmStatic
        fun newInstance() = HomeTabMallFragment()

        /**
         * Read once and then reused by every instance of this fragment.
         */
        private val screenWidth by unsafeLazy { XScreenUtil.getScreenWidth() }
    }

    /**
     * With 5 anchors, 5 > 4 gives the 106dp width; with 4 anchors it gives the 83dp width.
     */
    private fun getAnchorWidth() = if (presenter.getAnchorCount() > anchorCountThreshold) anchorWidthLarge else anchorWidthSmall
}
