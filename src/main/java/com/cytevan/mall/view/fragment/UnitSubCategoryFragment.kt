/*
 * Shows a category page's resource slots in a two-column staggered list, with the loading left to
 * a presenter. On first view it uses a slot list passed in the arguments if that list's first slot
 * has children; otherwise it fetches the page by id. Taps on the adapter's tab indicator reload
 * goods for that tab. Load-more fetches the next page for the current tab, and pull-to-refresh
 * reloads the whole page. The presenter's success callbacks carry no data: the fragment only
 * notifies the adapter, which was built over the presenter's data list, and then ends the refresh
 * or load-more animation.
 */
package com.cytevan.mall.view.fragment

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytevan.core.business_center.listener.DefaultOnScrollListener
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.core.support.widgets.titleindicator.WrapTitleIndicator
import com.cytevan.mall.R
import com.cytevan.mall.adapter.ResourceAdapter
import com.cytevan.mall.model.view.NormalGoodsBean
import com.cytevan.mall.presenter.UnitSubCategoryPresenter
import com.cytevan.mall.presenter.UnitSubCategoryProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import java.io.Serializable

class UnitSubCategoryFragment : NewBaseMvpFragment<UnitSubCategoryProtocol.Presenter>(), UnitSubCategoryProtocol.View {

    /**
     * Read on first use from the "id" argument; it becomes an empty string when there are no
     * arguments or no such key.
     */
    private val pageIdLazy = unsafeLazy {
        arguments?.getString("id") ?: ""
    }
    /**
     * The cast to a list is unchecked; the value is null when the key is missing or the stored
     * value is not a List.
     */
    private val slotFromArgsLazy = unsafeLazy {
        arguments?.getSerializable("SLOT_FROM_ARGS") as? List<ResourceSlotModel>
    }
    /**
     * Assigned in setupViews, which initView calls first; any presenter callback that reaches the
     * adapter before that throws UninitializedPropertyAccessException.
     */
    private lateinit var resourceAdapter: ResourceAdapter

    /**
     * The callback passed in is not forwarded; null is given to the dialog instead.
     */
    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_unit_sub_category
    }

    override fun initView(contentView: View) {
        setupViews(contentView)
        // For a null list, getOrNull gives null, children is null and isNullOrEmpty is true, so
        // the else branch runs. The first branch therefore only runs with a non-null list, and the
        // emptyList fallback is never used.
        val slotFromArgs = getSlotFromArgs()
        // Use the slots passed in the arguments when the first one already has children
        if (!slotFromArgs?.getOrNull(0)?.children.isNullOrEmpty()) {
            XLogUtil.log().i("loadResourceSlotByIdFromArgs")
            presenter.loadResourceSlotByIdFromArgs(slotFromArgs ?: emptyList())
        } else {
            XLogUtil.log().i("presenter.loadResourceSlotById ${getPageId()}")
            presenter.loadResourceSlotById(getPageId(), Update.Top, false)
        }
    }

    override fun onLoadingResourceSlotByIdFailure() {
        // If the view has already been destroyed, view is null and the call is skipped.
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onLoadingResourceSlotByIdRangeSuccess(positionStart: Int, itemCount: Int) {
        // Only the inserted range is announced, so existing items keep their positions and are not
        // rebound.
        resourceAdapter.notifyItemRangeInserted(positionStart, itemCount)

        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onLoadingResourceSlotByIdSuccess() {
        resourceAdapter.notifyDataSetChanged()
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onLoadResourceSlotByMGoodsIdSuccess() {

    }

    override fun onLoadResourceSlotByMGoodsIdFailure() {

    }

    /**
     * The presenter decides whether pull-to-refresh and load-more stay enabled, for example after
     * the last page.
     */
    override fun setListInteractMode(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean) {
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.setEnableMode(isRefreshEnable, isLoadMoreEnable)
    }

    private fun setupViews(view: View) {
        resourceAdapter = ResourceAdapter(
                view.context,
                presenter.getPresenterData(),
                object : WrapTitleIndicator.OnTitleClickListener {
                    // selectedIndex is stored even when the tab id is missing or empty. With 3
                    // tabs and index 5, getOrNull yields null, so only the index changes and
                    // nothing is logged or loaded.
                    override fun onTitleClick(index: Int) {
                        presenter.apply {
                            getIndicatorBean()?.apply {
                                selectedIndex = index
                                val tabId = tabs.getOrNull(index)?.id
                                if (!tabId.isNullOrEmpty()) {
                                    EventStatisticsUtil.onPageHit(
                                            UserTrackerModel.Builder("商城品类页")
                                                    .pageParam(getPageId())
                                                    .action("底部瀑布流组件_点击tab")
                                                    .actionParam("tab_id", tabId)
                                                    .build())
                                    presenter.loadResourceSlotByMGoodsId(tabId, Update.Top, true)
                                }
                            }
                        }
                    }
                })
        // Page name, click action, view action and page id that the adapter uses for its own
        // events.
        resourceAdapter.setEventParam("商城品类页", "点击商城品类页组件", "浏览商城品类页组件", getPageId())

        val rv = view.findViewById<RecyclerView>(R.id.rvList)
        // There are two spans, and getItemOffsets and onDraw below use spanIndex 0 to tell the
        // left column from the right.
        rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Pixel sizes are computed once when the decoration is created, not on each layout
            // pass.
            val dp8 = XDensityUtil.dp2px(8f)
            val dp4 = XDensityUtil.dp2px(4f)

            val dividerPaint: Paint = Paint().apply {
                color = XResourcesUtil.getColor(R.color.bg_f5f5f5)
            }

            // Only goods cards get offsets; every other view type keeps a zero rect. A left card
            // gets 8dp left and 4dp right, and a right card gets 4dp left and 8dp right. Both
            // outer edges are therefore 8dp, and the gap between the columns is 4 + 4 = 8dp. Views
            // whose layout params are not staggered ones fall into the right-column case.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val position = parent.getChildAdapterPosition(view)
                when (rv.adapter?.getItemViewType(position)) {
                    ResourceAdapter.TYPE_GOODS_CARD -> {

                        val lp = view.layoutParams
                        if (lp is StaggeredGridLayoutManager.LayoutParams && lp.spanIndex == 0) {
                            outRect.left = dp8
                            outRect.right = dp4
                        } else {
                            outRect.left = dp4
                            outRect.right = dp8
                        }
                        outRect.bottom = dp8
                    }
                }
            }

            // Fills exactly the offset areas set in getItemOffsets with the background color. If
            // dp8 is 24 px and dp4 is 12 px, a left card with left 100, right 300 and bottom 500
            // gets strips at x 76..100 and 300..312, plus a bottom strip at x 76..312, y 500..524.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    when (rv.adapter?.getItemViewType(position)) {
                        ResourceAdapter.TYPE_GOODS_CARD -> {

                            val lp = child.layoutParams
                            if (lp is StaggeredGridLayoutManager.LayoutParams && lp.spanIndex == 0) {
                                c.drawRect((child.left - dp8).toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), dividerPaint)
                                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dp4).toFloat(), child.bottom.toFloat(), dividerPaint)
                                c.drawRect((child.left - dp8).toFloat(), child.bottom.toFloat(), (child.right + dp4).toFloat(), (child.bottom + dp8).toFloat(), dividerPaint)
                            } else {
                                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dp8).toFloat(), child.bottom.toFloat(), dividerPaint)
                                c.drawRect((child.left - dp4).toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), dividerPaint)
                                c.drawRect((child.left - dp4).toFloat(), child.bottom.toFloat(), (child.right + dp8).toFloat(), (child.bottom + dp8).toFloat(), dividerPaint)
                            }
                        }
                    }
                }
            }
        })

        // Added before the adapter is attached, after the decoration.
        rv.addOnScrollListener(DefaultOnScrollListener())

        view.findViewById<RecyclerView>(R.id.rvList).adapter = resourceAdapter
        //设置点击事件

        resourceAdapter.setOnItemClickListener { _, position ->

            val bean = resourceAdapter.getItem(position)
            // Only goods items react to clicks; any other item type does nothing.
            if (bean is NormalGoodsBean) {
                val appRoute = bean.goods.appRoute
                val goodsId = bean.goods.id
                val traceId = bean.goods.traceId
                // A non-empty app route takes precedence; otherwise the goods detail page opens
                // with the id and trace id.
                if (appRoute.isNotEmpty()) {
                    RouteProxy.goActivity(mActivity, bean.goods.appRoute)
                } else {
                    RouteUtil.gotoGoodsDetail(mActivity, goodsId, "", 0, traceId)
                }

                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页")
                        .pageParam(getPageId())
                        .action("点击商品")
                        .actionParam("goods_id", goodsId)
                        .apply {
                            // With no indicator, index 0 is used. The tab_id parameter is added
                            // only when the tab at that index exists and has a non-empty id.
                            val selectedIndex = presenter.getIndicatorBean()?.selectedIndex ?: 0
                            val tabId = presenter.getIndicatorBean()?.tabs?.getOrNull(selectedIndex)?.id
                            if (!tabId.isNullOrEmpty()) {
                                actionParam("tab_id", tabId)
                            }
                        }
                        .isOutpoint("1")
                        .build())

            }
        }

        (view.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)).setEnableMode(true, true)
        (view.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)).lifecycleDelegate = object : BaseLifeCycleDelegate() {
            // Appends the next page for the selected tab; the new rows arrive through
            // onLoadingResourceSlotByIdRangeSuccess.
            override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                super.onLoadMore(refreshLayout)
                //加载更多拉取的是当前选中tab的id
                presenter.loadResourceSlotByCurrentMGoodsId(Update.Bottom)
            }

            // Refresh always reloads the page by id, not the arguments' slots, and passes true
            // where the first load in initView passes false.
            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                super.onRefresh(refreshLayout)
                presenter.loadResourceSlotById(getPageId(), Update.Top, true)
            }
        }
    }

    private fun getSlotFromArgs(): List<ResourceSlotModel>? {
        return slotFromArgsLazy.value
    }

    private fun getPageId(): String {
        return pageIdLazy.value
    }

    override fun initPresenter(): UnitSubCategoryProtocol.Presenter {
        return UnitSubCategoryPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The same key is read as a literal in slotFromArgsLazy, so the two must stay equal.
         */
        const val SLOT_FROM_ARGS: String = "SLOT_FROM_ARGS"

        @JvmStatic
        fun newInstance(resourceSlotId: String, data: List<ResourceSlotModel>? = null): UnitSubCategoryFragment {
            val bundle = Bundle().apply {
                putString("id", resourceSlotId)
                putSerializable(SLOT_FROM_ARGS, data as? Serializable)
            }
            return UnitSubCategoryFragment().apply { arguments = bundle }
        }
    }
}
