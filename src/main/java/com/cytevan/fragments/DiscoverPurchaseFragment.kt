/*
 * Shows a pull-to-refresh, load-more list of purchase feed rows and banners on a discover tab,
 * wired to DiscoverPurchasePresenter in MVP style. initView builds the RecyclerView, its item
 * decorations, the refresh layout and the click handlers, then starts a first refresh. The
 * presenter answers through onLoadDataSuccess, which hands rows to the adapter, and
 * onLoadDataFinally, which stops the running spinner. The isRefresh flag is shared by the refresh
 * callbacks and the adapter's update-end callback, so only top refreshes scroll the list back to
 * its first row. Feed and banner clicks navigate and log a page hit under PAGE_NAME.
 */
package com.cytevan.fragments

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.cytevan.activity.R
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.presenter.DiscoverPurchasePresenter
import com.cytevan.presenter.DiscoverPurchaseProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.views.adapter.PurchaseAdapter
import com.cytevan.views.viewholder.UnitPurchaseAdapterModel
import core.support.addItemDecoration
import core.support.supportArrayMapOf
import core.support.unsafeLazy

class DiscoverPurchaseFragment : NewBaseMvpFragment<DiscoverPurchasePresenter>(),
    DiscoverPurchaseProtocol.View, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost {
    companion object {
        @JvmStatic
        fun newInstance(): DiscoverPurchaseFragment {
            return DiscoverPurchaseFragment()
        }

        /**
         * The same page name string is used both for click tracking and in the statistic map
         * handed to the lifecycle delegate host.
         */
        private const val PAGE_NAME = "发现-tab2"
        private val STATISTIC_INFO = supportArrayMapOf("PAGE_NAME" to "发现-tab2")
        /**
         * Passed with every successful load to submitSource.
         */
        private const val SOURCE_TYPE_CONTENT = 3
        private const val ACTION_FEED_ITEM = "点击feed流内容"
        private const val ACTION_BANNER_ITEM = "点击轮播banner"
    }

    /**
     * Returns the one shared companion map on every call.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> = STATISTIC_INFO

    /**
     * True after a top refresh (first load or pull), false after a load-more; read when the
     * adapter finishes an update to decide whether to scroll to the top.
     */
    private var isRefresh = false
    /**
     * Built on first access, which happens in initView, so mActivity must be non-null by then or
     * the !! throws. The adapter is a fragment field that outlives the view, which is why
     * onDestroyView detaches it.
     */
    private val purchaseAdapter by unsafeLazy {
        PurchaseAdapter(mActivity!!)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_discover_purchase
    }

    override fun initPresenter(): DiscoverPurchasePresenter {
        return DiscoverPurchasePresenter(this)
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        // The fragment passes itself as the FragmentStatisticHost, the interface through which
        // getStatisticInfo is exposed.
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun initView(contentView: View) {

        val rvList = contentView.findViewById<RecyclerView>(R.id.rvList).apply {
            // With no item animator, adapter updates are applied without animation.
            itemAnimator = null
            layoutManager = LinearHeadWebViewLayoutManager(mActivity)
        }

        val space = XDensityUtil.dp2px(10f)
        val greyPaint = Paint().apply {
            color = XResourcesUtil.getColor(com.cytevan.job.R.color.bg_f8f8f8)
        }
        val linePaint = Paint().apply {
            color = XResourcesUtil.getColor(com.cytevan.job.R.color.line_e9e9e9)
        }
        // Gives items of view types 65538, 65540, 262148 and 262146 a 10dp top and bottom offset,
        // and every other type zero. When the parent is null or the child has no adapter position,
        // position is -1 and outRect is left unchanged. For example, a 65540 item at position 3
        // gets top = bottom = 10dp.
        val getItemOffsets =
            { outRect: Rect?, view: View, parent: RecyclerView?, state: RecyclerView.State? ->
                val position = parent?.getChildAdapterPosition(view) ?: -1

                if (position >= 0) {
                    val adapter = parent?.adapter
                    val viewType = adapter?.getItemViewType(position)
                    when (viewType) {
                        65538 -> {
                            outRect?.top = space
                            outRect?.bottom = space
                        }
                        65540, 262148, 262146 -> {
                            outRect?.top = space
                            outRect?.bottom = space
                        }
                        else -> {
                            outRect?.top = 0
                            outRect?.bottom = 0
                        }
                    }
                }
            }
        // Draws a 0.5dp line along a visible child's bottom edge, inset 12dp from its left, only
        // when that child and the next visible child both have view type 65537. The last visible
        // child is compared against 0, so it never gets a line. For visible types 65537, 65537,
        // 65538, only the first child gets one.
        val onDrawOver: (c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) ->
        Unit = { c, parent, _ ->
            if (parent != null) {
                (0 until parent.childCount).map { parent.getChildAt(it) }.forEachIndexed { index, itemView ->
                    val itemViewHolder = parent.getChildViewHolder(itemView)
                    val viewType = itemViewHolder.itemViewType

                    val left = itemView.left.toFloat() + XDensityUtil.dp2px(12f)
                    val right = itemView.right.toFloat()
                    val top = (itemView.bottom - XDensityUtil.dp2px(0.5f)).toFloat()
                    val bottom = itemView.bottom.toFloat()

                    val testIndex = index + 1

                    //下分割线
                    val nextViewType = if (testIndex < parent.childCount) {
                        val nextItemView = parent.getChildAt(index + 1)
                        val nextItemViewHolder = parent.getChildViewHolder(nextItemView)
                        nextItemViewHolder.itemViewType
                    } else {
                        0
                    }
                    if (viewType == nextViewType) {
                        when (viewType) {
                            65537 -> {
                                c?.drawRect(left, top, right, bottom, linePaint)
                            }
                        }
                    }
                }
            }
        }

        // For every visible child, whatever its view type, fills a full-width grey rectangle from
        // 10dp below its top to 10dp below its bottom; this lambda is passed as the onDraw
        // callback.
        val drawMargins: (c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) -> Unit =
            { c, parent, state ->
                if (parent != null) {
                    (0 until parent.childCount).map { parent.getChildAt(it) }.forEachIndexed { index, itemView ->
                        val left = itemView.left.toFloat()
                        val right = itemView.right.toFloat()
                        val top = itemView.top + space.toFloat()
                        val bottom = itemView.bottom + space.toFloat()

                        c?.drawRect(left, top, right, bottom, greyPaint)
                    }
                }
            }

        rvList.addItemDecoration(
            onDraw = drawMargins,
            onDrawOver = onDrawOver,
            onItemOffsets = getItemOffsets
        )

        rvList.adapter = purchaseAdapter

        val rlRefreshView =
            contentView.findViewById<ClassicRefreshLayout>(R.id.refreshLayout).apply {
                // The first lambda handles pull-to-refresh and the second load-more; each sets
                // isRefresh before asking the presenter for Update.Top or Update.Bottom.
                this.setEnableRefreshAndLoadMore({
                    isRefresh = true
                    presenter.loadData(Update.Top)
                }, {
                    isRefresh = false
                    presenter.loadData(Update.Bottom)
                })
            }


        // The flag is set before the programmatic refresh, so the first page's update ends with a
        // scroll to the top.
        isRefresh = true
        rlRefreshView.postRefresh()
        purchaseAdapter.setItemClick { viewType, position, adapter, view ->
            when (viewType) {

                65537 -> {
                    // Opens the topic screen with the row's dataId, or an empty string when the
                    // item is not a UnitPurchaseAdapterModel; the page hit is logged in both
                    // cases. Clicks on other view types do nothing.
                    TopicActivity.goActivity(
                        mActivity!!,
                        (adapter.getItem(position) as? UnitPurchaseAdapterModel)?.dataId ?: ""
                    )

                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(PAGE_NAME)
                            .action(ACTION_FEED_ITEM)
                            .isOutpoint("1")
                            .build()
                    )
                }
            }
        }

        purchaseAdapter.setItemChildClick { viewType, position, adapter, view, extra ->
            when (viewType) {
                65538 -> {

                    // Banner child clicks carry their model under "banner_data" in extra; if it is
                    // missing or not a BannerModel, neither navigation nor logging happens.
                    val bannerData = extra.get("banner_data") as? BannerModel
                    bannerData?.run {
                        RouteProxy.goActivity(mActivity, app_route)

                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME)
                                .action(ACTION_BANNER_ITEM)
                                .isOutpoint("1")
                                .build()
                        )
                    }
                }
            }
            // The lambda returns true for every child click, whatever the view type.
            true
        }
        // Runs after the adapter applies an update. Only after a top refresh does it look up the
        // list again and jump to row 0, so load-more appends keep the current scroll position.
        purchaseAdapter.setOnNotifyUpdateEnd {
            if (isRefresh) {
                val rvList = contentView.findViewById<RecyclerView>(R.id.rvList)
                rvList?.scrollToPosition(0)
            }
        }
    }

    override fun onLoadDataSuccess(data: List<TypeViewModel>) {
        // Top and bottom loads both go through this same call with source type 3; whether rows are
        // replaced or appended is left to the adapter.
        purchaseAdapter.submitSource(data, SOURCE_TYPE_CONTENT)
    }

    override fun onLoadDataFinally() {
        // Ends whichever spinner is running; if the fragment's view is already gone, the
        // null-checked calls skip it.
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the fragment-owned adapter from the RecyclerView of the view being destroyed.
        view!!.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
    }
}
