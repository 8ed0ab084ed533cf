/*
 * Shows the mall's resource slots and recommended goods in a two-column staggered grid whose item
 * list belongs to the presenter. The presenter fills that list and then calls notifyInsertData,
 * notifyRefresh or onLoadingSuccess so the view can update. Pull-to-refresh, load-more, the
 * home-tab refresh and outside cache refreshes all send work to the presenter. The adapter is
 * paused or resumed as the fragment's visibility changes, so it runs only while this page is
 * really on screen. Callbacks that use the adapter do nothing before initView and after
 * onDestroyView clears it.
 */
package com.cytevan.fragments.index

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.models.slot.ResourceSlotBean
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.mall.adapter.SubResourceAdapter
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration
import com.cytevan.presenter.NewHomeTabMallPresenter
import com.cytevan.presenter.NewHomeTabMallProtocol
import com.cytevan.activity.R
import core.support.supportArrayMapOf
import core.support.closeItemAnimator

/**
 * @description 商城标签页 (the home tab's "HOME_MALL" sub-page): the mall's resource slots and
 * recommended goods under a search bar that shows the mall search hint.
 */
class HomeTabMallRecommendFragment : NewBaseMvpFragment<NewHomeTabMallProtocol.Presenter>(), NewHomeTabMallProtocol.View,
        HomeTabFragment.HomeTabRefreshProtocol, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, OnTopClickCallback {

    /**
     * Number of columns in the staggered grid.
     */
    private val SPAN_COUNT = 2
    private var adapter: SubResourceAdapter? = null
    // 商品添加进购物车动画
    private var cartAnimation: ScaleAnimation? = null
    /**
     * Starts true so that the first time the page becomes visible, every item is rebound once;
     * after that, becoming visible only resumes the adapter.
     */
    private var needsRefresh = true

    companion object {
        /**
         * Lets Java callers use newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance(): HomeTabMallRecommendFragment {
            return HomeTabMallRecommendFragment()
        }

    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_home_tab_mall
    }

    override fun initPresenter(): NewHomeTabMallProtocol.Presenter {
        return NewHomeTabMallPresenter(this)
    }

    /**
     * Passes the clear to the presenter, or does nothing if there is no presenter.
     */
    fun clear() {
        presenter?.clear()
    }

    override fun initView(contentView: View) {
        // The adapter shares presenter.getData(), so the presenter changes that list and then
        // calls the notify methods below.
        adapter = SubResourceAdapter(mActivity, presenter.getData(), "首页-商城tab")
        // Grows from zero to full size around the view's own centre.
        cartAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        cartAnimation?.duration = 800
        val rvList = contentView.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        rvList.addItemDecoration(SpaceItemDecoration().also { it.setRecommendGoodsStartPosition(0) })
        // With zero durations and change animations turned off, inserts and full refreshes show at
        // once instead of animating.
        rvList.itemAnimator?.run {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            // 关闭局部刷新动画
            (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        rvList.adapter = adapter
        RecyclerViewScrollListener().let {
            rvList.addOnScrollListener(it)
        }
        rvList.closeItemAnimator()
        //下拉刷新
        val vRefreshLayout = contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
        vRefreshLayout.apply {
            setEnableMode(true, true)
            // Refresh reloads through loadData(false), and load-more appends through
            // loadMoreGoods(). The spinner stops when the presenter calls onLoadingSuccess.
            setEnableRefreshAndLoadMore({
                presenter?.loadData(false)
            }, {
                presenter?.loadMoreGoods()
            })
        }
        cartAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // Hides the cart image once the animation ends. The safe calls make this a no-op
                // if the view is already gone.
                view?.findViewById<ImageView>(R.id.ivCartAnim)?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })

        // The tracker is a single object, so every adapter reports through the same instance.
        adapter?.setOnEvent(GoodsClickTracker)
        contentView.findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            RouteProxy.goActivity(mActivity, "lorroro://mall_search")
        }
    }

    /**
     * Shows the mall search hint (the online parameter's mall_search_text) in the search bar.
     */
    fun updateSearchHits(searchText: String) {
        // Does nothing if the view has not been created yet.
        view?.findViewById<TextView>(R.id.tvSearch)?.text = searchText
    }

    override fun notifyInsertData(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeInserted(positionStart, itemCount)
        // Pauses the adapter again after the insert, so a tab the user can't see stays paused.
        if (!userVisibleHint) {
            adapter?.onPause()
        }
    }

    override fun notifyRefresh() {
        adapter?.notifyDataSetChanged()
        if (!userVisibleHint) {
            adapter?.onPause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cartAnimation?.cancel()
        // The adapter is paused and released only if the list can still be found. Without it,
        // later adapter calls do nothing.
        if (view?.findViewById<RecyclerView>(R.id.rvList) != null) {
            adapter?.onPause()
            adapter = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Resumes only when the page is both the user-visible page and not hidden; every other
        // case pauses it.
        if (userVisibleHint && !hidden) {
            adapter?.onResume()
        } else {
            adapter?.onPause()
        }
    }

    override fun onHomeTabRefresh() {
        // Jumps back to the top before starting the refresh, so the reloaded content appears from
        // the first item.
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()
    }

    override fun onLoadingSuccess() {
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onPause() {
        super.onPause()
        adapter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the parent is visible and this page is the selected one; otherwise the
        // pause from onPause stays in effect.
        if ((parentFragment?.isVisible == true) && userVisibleHint) {
            adapter?.onResume()
        }
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    /**
     * Gives ViewPagerFragmentStatisticDelegate the page name.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to "首页-商城tab")
    }


    fun outsideRefreshCacheData(resourceSlotBean: ResourceSlotBean): Boolean? {
        // Returns true after reloading, or false when the page is hidden, the list is missing or
        // there is no presenter. It never returns null.
        if (isVisible && view?.findViewById<RecyclerView>(R.id.rvList) != null && presenter != null) {
            presenter.refreshView(resourceSlotBean)
            //刷新商品
            presenter.loadGoods(true)
            return true
        }
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            adapter?.onResume()
            // For example, on the first visible call needsRefresh is true, so all items are
            // rebound and the flag is cleared. On the second visible call the adapter is only
            // resumed.
            if (needsRefresh) {
                adapter?.notifyDataSetChanged()
            }
            needsRefresh = false
        } else {
            adapter?.onPause()
        }
    }

    override fun topClick() {
        // A top tap scrolls the list only when this page is the one the user can see.
        if (userVisibleHint) {
            view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        }
    }

}
