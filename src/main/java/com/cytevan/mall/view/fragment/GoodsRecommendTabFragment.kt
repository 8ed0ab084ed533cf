/*
 * Shows a three-column grid of recommended goods and wires it to a presenter that loads the data.
 * The presenter answers through two callbacks, and each one passes its list to the adapter tagged
 * with a source type. updateListView sends the recommend list and onGettingCombineData sends the
 * combine list. A scroll listener shows or hides a back-to-top image. Clicks on goods cards are
 * logged as tracking events. The view-related fields exist only between initView and
 * onDestroyView, so each use goes through a null-safe call.
 */
package com.cytevan.mall.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.mall.R
import com.cytevan.mall.presenter.GoodsRecommendTabPresenter
import com.cytevan.mall.presenter.GoodsRecommendTabProtocol
import com.cytevan.mall.view.adapter.GoodsRecommendTabAdapter
import com.cytevan.mall.view.adapter.RecommendGoodsBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class GoodsRecommendTabFragment : NewBaseMvpFragment<GoodsRecommendTabProtocol.Presenter>(), GoodsRecommendTabProtocol.View {

    private var recyclerView: RecyclerView? = null
    private var spaceView: View? = null
    private var adapter: GoodsRecommendTabAdapter? = null
    private var topImageView: ImageView? = null

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_goods_recommend_tab
    }

    override fun initView(contentView: View) {
        recyclerView = contentView.findViewById(R.id.rvRecommend)
        spaceView = contentView.findViewById(R.id.vSpace)
        topImageView = contentView.findViewById(R.id.ivTop)
        val actionBarHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            spaceView?.layoutParams?.height = actionBarHeight
        } else {
            // On M and above the spacer also covers the status bar, minus the dp10 dimension: an
            // action bar of 168 px, a status bar of 72 px and a dp10 of 30 px give 168 + 72 - 30 =
            // 210 px.
            spaceView?.layoutParams?.height = actionBarHeight + XScreenUtil.getStatusHeight() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)
        }
        adapter = GoodsRecommendTabAdapter(mActivity!!)
        val layoutManager = GridLayoutManager(mActivity, SPAN).apply {
            // Items of view type 4 take a single column, all others span the full row
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter?.getItemViewType(position)
                    // If the adapter is not yet set, viewType is null and the item takes the full
                    // row.
                    return if (viewType == null || viewType != 4) {
                        SPAN
                    } else {
                        1
                    }
                }
            })
        }
        recyclerView?.itemAnimator = null
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The lambda's result is true only for child type 4, where the tapped goods item is logged
        // with the presenter's goods id as the page parameter. Every other child type yields
        // false.
        adapter?.itemChildClick = { childViewType, position, adapter, childView, extra ->
            var result = true
            when (childViewType) {
                4 -> {
                    (adapter.getItem(position) as? RecommendGoodsBean)?.apply {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                                .action(CLICK_GOODS)
                                .pageParam(presenter.getGoodsId())
                                .actionParam("group_name", groupName)
                                .actionParam("goods_id", goodsId)
                                .isOutpoint("1")
                                .build())
                    }
                }
                else -> {
                    result = false
                }
            }
            result
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                XImageLoader.get().handleScrollState(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Despite its name, this holds the first visible position. Above 10 the top
                    // button is shown, below 10 it is hidden, and exactly 10 leaves it unchanged.
                    val lastPosition = layoutManager.findFirstVisibleItemPosition()
                    if (lastPosition > 10 && topImageView?.visibility != View.VISIBLE) {
                        topImageView?.visibility = View.VISIBLE
                    } else if (lastPosition < 10 && topImageView?.visibility == View.VISIBLE) {
                        topImageView?.visibility = View.GONE
                    }
                }
            }

        })
        // The button hides itself at once instead of waiting for the next idle scroll check.
        topImageView?.setOnClickListener {
            recyclerView?.scrollToPosition(0)
            it.visibility = View.GONE
        }
        // initView starts the first load, so the presenter must be usable here.
        presenter.getData()
    }

    override fun updateListView() {
        adapter?.submitSource(presenter.getAdapterList(), SOURCE_TYPE_RECOMMEND)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A presenter marked finished is reset before the view is rebuilt, so the getData call in
        // initView starts from a clean state.
        if (presenter?.isFinished == true) {
            presenter?.reset()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Swaps in a new goods id and reloads, and results come back through the same view callbacks.
     */
    fun updateData(goodsId: String) {
        presenter?.setData(goodsId)
        presenter?.getData()
    }

    override fun onGettingCombineData(data: List<TypeViewModel>) {
        // An empty combine list is ignored and leaves the current content in place.
        if (data.isEmpty()) return
        adapter?.submitSource(data, SOURCE_TYPE_COMBINE)
    }

    override fun initPresenter(): GoodsRecommendTabProtocol.Presenter {
        return GoodsRecommendTabPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Inside apply, the bare adapter is the RecyclerView's own property, so the qualified this
        // is needed to reach the fragment's adapter field, whose source is cleared first.
        recyclerView?.apply {
            this@GoodsRecommendTabFragment.adapter?.submitSource(null)
            adapter = null
        }
    }

    companion object {
        /**
         * Tags passed with submitSource that tell the adapter which list it is receiving.
         */
        const val SOURCE_TYPE_COMBINE = 0
        const val SOURCE_TYPE_RECOMMEND = 1
        const val SPAN = 3
        const val PAGE_NAME = "商品详情_推荐"
        const val CLICK_GOODS = "点击商品卡片"

        @JvmStatic
        fun newInstance(goodsId: String): GoodsRecommendTabFragment {
            val fragment = GoodsRecommendTabFragment()
            val bundle = Bundle()
            // The goods id is stored under the key "id" in the fragment arguments.
            bundle.putString("id", goodsId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
