/*
 * Shows one sub-category page: a resource list on top, then either a tab indicator with a pager of
 * goods-list fragments inside a scrollable layout, or, with zero or one tab, a plain list (rvAd1).
 * initView binds the views, then either asks the presenter to load resources or hands it the slots
 * passed in the arguments. The view callbacks updateResourceView and updateTitleIndicatorView
 * refresh the shared adapter and rebuild the tab pages. Page selection keeps the scrollable
 * layout's current container in step with the visible fragment, and reports a swipe hit unless a
 * tab click has set suppressTabHit.
 */
package com.cytevan.mall.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.listener.DefaultOnScrollListener
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.models.slot.ResourceTabBean
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.mall.R
import com.cytevan.mall.adapter.ResourceAdapter
import com.cytevan.mall.fragment.GoodsListFragment
import com.cytevan.mall.presenter.SingleTabSubCategoryPresenter
import com.cytevan.mall.presenter.SingleTabSubCategoryProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_single_sub_category.*
import kotlinx.android.synthetic.main.fragment_single_sub_category.view.*
import java.io.Serializable

class SingleTabSubCategoryFragment : NewBaseMvpFragment<SingleTabSubCategoryProtocol.Presenter>(), SingleTabSubCategoryProtocol.View {
    private val title: String by unsafeLazy { arguments?.getString("title") ?: "" }
    internal val pageId: String by unsafeLazy { arguments?.getString("id") ?: "" }
    /**
     * Null when the argument is absent or is not a List, which sends initView to loadResource.
     */
    private val slotFromArgs: List<ResourceSlotModel>? by unsafeLazy {
        arguments?.getSerializable(SLOT_FROM_ARGS) as? List<ResourceSlotModel>
    }
    /**
     * Index-aligned with presenter.tabData; stays empty until a result with two or more tabs is
     * shown.
     */
    private var fragments: List<Fragment> = ArrayList()
    // 点击 tab 时置位，跳过下一次 onPageSelected 的滑动上报
    internal var suppressTabHit: Boolean = false

    /**
     * Assigned in initContentViews during initView; RefreshScrollBoundaryCallback reads its count,
     * so refresh checks rely on that order.
     */
    internal lateinit var adapter: ResourceAdapter

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_single_sub_category

    override fun initPresenter(): SingleTabSubCategoryProtocol.Presenter {
        return SingleTabSubCategoryPresenter(this).apply {
            id = pageId
        }
    }

    override fun initView(contentView: View) {
        // Binds the indicator to the pager with no tabs, so it is attached before any data
        // arrives.
        contentView.indicator.init(0, ArrayList(), contentView.vpGoods)
        initContentViews(contentView)
        // Missing or empty slots fall back to loadResource; otherwise the passed slots are
        // transformed without loading.
        if (slotFromArgs.isNullOrEmpty()) {
            presenter.loadResource()
        } else {
            presenter.transformResourceSlotFromArgs(slotFromArgs ?: emptyList())
        }
    }
    private fun initContentViews(view: View) {
        // The adapter is built over presenter.resourceData, so notifyDataSetChanged shows whatever
        // the presenter has put there.
        adapter = ResourceAdapter(view.context, presenter.resourceData)
        adapter.setEventParam("商城品类页", "点击商城品类页组件", "浏览商城品类页组件", pageId)

        view.rvAd.layoutManager = LinearLayoutManager(view.context)
        // rvAd1 gets only a layout manager here; isListAtTop casts it back to LinearLayoutManager,
        // and its adapter is attached later in updateResourceView.
        view.rvAd1.layoutManager = LinearLayoutManager(view.context)
        view.rvAd.addOnScrollListener(DefaultOnScrollListener())
        view.rvAd.adapter = adapter

        view.refreshLayout.setEnableMode(false, false)
        view.refreshLayout.scrollBoundaryCallback = RefreshScrollBoundaryCallback(view, this)
        // A pull refresh reloads all resources; updateResourceView later ends the refresh
        // animation.
        view.refreshLayout.lifecycleDelegate = object : BaseLifeCycleDelegate() {
            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                super.onRefresh(refreshLayout)
                presenter.loadResource()
            }
        }
        view.refreshLayout.stateChangeDelegate = RefreshStateChangeDelegate(view)
        view.indicator.setOnTitleClickListener(TitleClickListener(view, this))

        view.vpGoods.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Runs for both swipes and tab clicks; with no tab data nothing is synced or reported.
            override fun onPageSelected(position: Int) {
                val tabData = presenter.tabData
                if (tabData.isNullOrEmpty()) return
                // The container is synced before the suppress check, so clicked tabs get it too.
                updateScrollableContainer(position)
                // The flag is consumed by one selection, so only the click-caused selection skips
                // the swipe report.
                if (suppressTabHit) {
                    suppressTabHit = false
                    return
                }
                val model = tabData.getOrNull(position)
                model?.let {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页")
                            .pageParam(pageId)
                            .action("底部瀑布流组件_滑动tab")
                            .actionParam("tab_id", it.id)
                            .build())
                }
            }
        })

    }

    /**
     * Lets TitleClickListener read the tabs without reaching the presenter.
     */
    internal fun currentTabData() = presenter.tabData

    override fun updateResourceView() {
        // Ends any running refresh first, since a pull refresh also comes back through here.
        refreshLayout.finishRefreshOrLoadMore()
        // rvAd1 shares the same adapter as rvAd and receives it once, only while the single-list
        // mode is visible.
        if (rvAd1.visibility == View.VISIBLE  && rvAd1.adapter == null ) {
            rvAd1.adapter = adapter
        }
        adapter.notifyDataSetChanged()
    }

    override fun updateTitleIndicatorView(tabData: List<ResourceTabBean>) {
        // Pages from the previous tab set are looked up by their page title as fragment tag and
        // removed at once, before fragments with the same tags can be created again.
        vpGoods.adapter?.let {
            val fragmentManager = fragmentManager
            for (i in 0 until (vpGoods.adapter?.count ?: 0)) {
                fragmentManager?.findFragmentByTag(vpGoods.adapter?.getPageTitle(i).toString())?.also {
                    fragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
                }
            }
        }
        // Zero or one tab means list mode: for example, one tab hides the scrollable layout and
        // shows rvAd1, while three tabs build three goods-list pages.
        if (tabData.isEmpty() || tabData.size == 1) {
            scrollableLayout.visibility = View.GONE
            rvAd1.visibility = View.VISIBLE
        } else {
            rvAd1.visibility = View.GONE
            scrollableLayout.visibility = View.VISIBLE
            val fragmentFactory = object : XFragmentUtil.OrderedShowFragmentsFactory {
                // Throws if the fragment is no longer attached to a fragment manager.
                override fun getFragmentManager(): FragmentManager = this@SingleTabSubCategoryFragment.fragmentManager!!
                override fun getSize(): Int = tabData.size
                override fun createFragment(index: Int): Fragment {
                    val tabBean = tabData.getOrNull(index)
                    return GoodsListFragment.newInstance(tabBean?.id ?: "", pageId)
                }

                // A tab without a name gets an empty tag and an empty indicator title.
                override fun getTag(index: Int): String = tabData.getOrNull(index)?.name ?: ""
                override fun entryIndex(): Int = 0
            }
            fragments = XFragmentUtil.initOrderedShowFragments(false, fragmentFactory, true)
            val tabInfos = ArrayList<TabInfo>()
            fragments.forEachIndexed { index, fragment ->
                tabInfos.add(TabInfo(index, fragmentFactory.getTag(index), fragment))
            }
            if (fragmentFactory.size <= 1) hsvIndicator.visibility = View.GONE
            else {
                hsvIndicator.visibility = View.VISIBLE
                indicator.setHorizontalScrollView(hsvIndicator)
                indicator.init(0, tabInfos, vpGoods)
            }
            val mainTabFragmentPagerAdapter = MJBFragmentPagerAdapter(fragmentManager)
            mainTabFragmentPagerAdapter.setTabInfos(tabInfos)
            vpGoods.adapter = mainTabFragmentPagerAdapter
            // Keeps two pages on each side alive, so nearby goods lists are not rebuilt on every
            // swipe.
            vpGoods.offscreenPageLimit = 2
            vpGoods.currentItem = 0
            // The first page's container is set directly rather than relying on currentItem = 0 to
            // trigger onPageSelected.
            updateScrollableContainer(0)
        }

    }

    /**
     * True when rvAd1 has no children, or when item 0 is first visible and its top has not moved
     * above its top margin; e.g. margin 0 and top -10 after a small scroll gives false.
     */
    fun isListAtTop(): Boolean {
            val recyclerView = rvAd1
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            // 获取 RecyclerView 中第一个可见的 View
            val firstVisibleView = rvAd1.getChildAt(0) ?: return true

            // 第一个可见项位置为 0 且其顶部未越过上边距时，说明列表已经滚动到顶部
            if (firstVisibleItemPosition == 0) {
                // RecyclerView child params extend MarginLayoutParams, so this cast holds for list
                // items.
                val params: ViewGroup.MarginLayoutParams = firstVisibleView.layoutParams as ViewGroup.MarginLayoutParams
                return firstVisibleView.top >= params.topMargin
            }

            return false
    }
    private fun updateScrollableContainer(position: Int) {
        // Guards against positions past the pages built so far, e.g. a selection before fragments
        // is filled.
        if (position < fragments.size && !XUtil.isEmpty(fragments)) {
            val fragment = fragments.getOrNull(position)
            // Only pages that implement ScrollableContainer can drive the scrollable layout;
            // others leave the previous container in place.
            if (fragment != null && fragment is ScrollableHelper.ScrollableContainer) {
                // 同步更新 ScrollableLayout 的滚动子容器
                scrollableLayout.helper.setCurrentScrollableContainer(fragment)
            }
        }
    }
     override fun buildProgressDialog(
         msg: String?,
        callback: XAlertDialogUtil.Callback?
    ): Dialog {
        // Builds a translucent dialog from the hosting activity with the given message.
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg,false,null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        const val SLOT_FROM_ARGS = "SLOT_FROM_ARGS"

        @JvmStatic
        fun newInstance(id: String, title: String, data: List<ResourceSlotModel>?): SingleTabSubCategoryFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("title", title)
            bundle.putSerializable(SLOT_FROM_ARGS, data as? Serializable)
            return SingleTabSubCategoryFragment().apply {
                arguments = bundle
            }
        }
    }
}
