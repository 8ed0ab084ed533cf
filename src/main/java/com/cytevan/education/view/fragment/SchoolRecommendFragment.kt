/*
 * Shows a pull-to-refresh list of recommended schools and news, plus a scroll-to-top button, a
 * consult button and an ad icon. initView sets up the list, its spacing and click tracking, then
 * starts a refresh that asks the presenter for data and separately asks it for the ad icon. The
 * presenter reports back through the View callbacks below: data goes to the adapter, and every
 * outcome ends the refresh indicator. Item clicks are only logged as statistics events here. The
 * page name for view statistics is supplied to a lifecycle delegate through the host interface.
 */
package com.cytevan.education.view.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.factorys.AdSenseFactory
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.AdSenseModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.education.R
import com.cytevan.education.presenter.SchoolRecommendPresenter
import com.cytevan.education.presenter.SchoolRecommendProtocol
import com.cytevan.education.view.adapter.SchoolRecommendAdapter
import com.cytevan.education.view.viewholder.SchoolNewsGroupViewModel
import com.cytevan.education.view.viewholder.SchoolNewsItemViewModel
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf
import core.support.unsafeLazy

class SchoolRecommendFragment : NewBaseMvpFragment<SchoolRecommendProtocol.Presenter>(),SchoolRecommendProtocol.View,
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost {

    /**
     * Computed once, on first use. It is both the top offset given to matching items and the
     * height of the strip drawn above them, so the two always match.
     */
    private val itemGap by unsafeLazy { XDensityUtil.dp2px(10f) }

    /**
     * Built on first access with mActivity!!, so it must not be touched before the fragment has an
     * activity. initView is the first place that reads it.
     */
    private val recommendAdapter: SchoolRecommendAdapter by unsafeLazy { SchoolRecommendAdapter(mActivity!!) }

    /**
     * Read by the statistics delegate created in initLifecycleDelegate, which gets this fragment
     * as its host.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf(
                "PAGE_NAME" to "推荐学校列表页"
        )
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    companion object {
        /**
         * Takes no arguments and fills no Bundle, so the fragment needs no arguments to work.
         */
        @JvmStatic
        fun newInstance(): SchoolRecommendFragment {
            return SchoolRecommendFragment()
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_school_recommend
    }

    override fun initPresenter(): SchoolRecommendProtocol.Presenter {
        return SchoolRecommendPresenter(this)
    }

    override fun initView(contentView: View) {
        contentView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(activity)
            addOnScrollListener(RecyclerViewScrollListener())
            addItemDecoration(
                    object : RecyclerView.ItemDecoration() {

                        val dividerPaint = Paint().apply {
                            color = XResourcesUtil.getColor(R.color.bg_f5f5f5)
                        }

                        // Items of any other view type keep the offsets from super and get no
                        // extra gap.
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // `adapter` here is the RecyclerView's own adapter, taken from the
                            // enclosing apply block. It is assigned further down, and until then
                            // the null check skips the when.
                            val childPosition = parent.getChildAdapterPosition(view);
                            // Leave a gap above the ad slot items and view type 500
                            when (adapter?.getItemViewType(childPosition)) {
                                ResourceSlotType.HA1.viewType,
                                ResourceSlotType.HA2.viewType,
                                ResourceSlotType.HA3.viewType,
                                ResourceSlotType.HA4.viewType,
                                ResourceSlotType.HA5.viewType,
                                500 -> {
                                    outRect.top = itemGap
                                }
                            }
                        }

                        // onDraw runs before the children are drawn. The strip therefore sits in
                        // the space reserved by getItemOffsets and does not cover the item.
                        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                            super.onDraw(c, parent, state)
                            for (i in 0 until parent.childCount) {
                                val view: View = parent.getChildAt(i)
                                val position = parent.getChildAdapterPosition(view)
                                val viewType = parent.adapter?.getItemViewType(position)
                                // This must list the same view types as getItemOffsets. Otherwise
                                // a strip is drawn over a neighbour, or a gap is left unpainted.
                                if (viewType==ResourceSlotType.HA1.viewType||
                                        viewType==ResourceSlotType.HA2.viewType||
                                        viewType==ResourceSlotType.HA3.viewType||
                                        viewType==ResourceSlotType.HA4.viewType||
                                        viewType==ResourceSlotType.HA5.viewType|| viewType==500
                                ) {
                                    // Fill the gap above the item with the divider colour
                                    c.drawRect(view.left.toFloat(), (view.top - itemGap).toFloat(), (view.right).toFloat(), view.top.toFloat(), this.dividerPaint)
                                }
                            }
                        }
                    }
            )
            // Event types: 200 news group / news item, 300 school detail, 400 all schools
            recommendAdapter.setItemChildClick { type, _, _, _, bundle ->
                when (type) {
                    // The two bundle checks are independent, so a bundle holding both keys logs
                    // two events.
                    200 -> {
                        (bundle.get("ACTION_CLICK_MORE") as? SchoolNewsGroupViewModel)?.let { viewModel ->
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("推荐学校列表页").action("点击更多资讯").isOutpoint("1").build())
                        }
                        (bundle.get("ACTION_CLICK_NEWS") as? SchoolNewsItemViewModel)?.let {viewModel ->
                            val builder  = UserTrackerModel.Builder("推荐学校列表页").action("点击资讯信息")
                            // Each optional field is added only when it is non-blank. Blank fields
                            // leave no empty parameter in the event.
                            if (viewModel.newsId.isNotBlank()) builder.actionParam("资讯ID",viewModel.newsId)
                            if (viewModel.route.isNotBlank()) builder.actionParam("目标路由",viewModel.route)
                            if (viewModel.relatedSchoolIds.isNotBlank()) builder.actionParam("关联学校ID",viewModel.relatedSchoolIds)
                            if (viewModel.tag.isNotBlank()) builder.actionParam("标签",viewModel.tag)
                            EventStatisticsUtil.onPageHit(builder.isOutpoint("1").build())
                        }
                    }
                    // The event is logged even when no school ID String is in the bundle; it then
                    // simply has no school parameter.
                    300 -> {
                        val builder  = UserTrackerModel.Builder("推荐学校列表页").action("点击精选名校")
                        (bundle.get("ACTION_CLICK_SCHOOL_DETAIL") as? String)?.let {viewModel ->
                            builder.actionParam("学校ID",viewModel)
                        }
                        EventStatisticsUtil.onPageHit(builder.isOutpoint("1").build())
                    }
                    400 -> {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("推荐学校列表页").action("点击查看全部学校").isOutpoint("1").build())
                    }
                }
                // Returned for every type, including types not handled above.
                false
            }

            // Assigned after the decoration and click handler are set up. The decoration's adapter
            // lookup depends on this assignment.
            adapter = recommendAdapter
        }
        // The RecyclerView is looked up again at click time rather than captured, so the listener
        // does not hold a reference to the list.
        contentView.findViewById<ImageView>(R.id.ivScrollToTopPosition).setOnClickListener {
            this.requireView().findViewById<RecyclerView>(R.id.rvList).smoothScrollToPosition(0)
        }
        // The route is read from online config at each click. A changed config value is therefore
        // used without rebuilding the view.
        contentView.findViewById<ImageView>(R.id.ivCooperation).setOnClickListener {
            RouteProxy.goActivity(mActivity, OnlineConfigUtil.getParams(
                    mActivity, "school_consult_app_route", ""))
        }

        // The refresh callback is the only place the list data is requested. postRefresh starts
        // the first load, and its result arrives in onLoadingDataSuccessed, onDataNotFound or
        // onLoadingDataFailure.
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
            .also { it.setEnableMode(true, false) }
            .also { it.setEnableRefreshAndLoadMore({ presenter?.loadRecommendSchool() }) }
            .postRefresh()

        // Runs independently of the list refresh. Its result comes back through
        // onLoadAdIconSuccess.
        presenter?.loadAdIcon()
    }

    /**
     * Clearing the adapter before super lets the RecyclerView drop its link to the adapter.
     * recommendAdapter is held by the fragment and outlives this view.
     */
    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
        super.onDestroyView()
    }

    /**
     * Only stops the refresh indicator. Items already shown stay in the list.
     */
    override fun onDataNotFound() {
        this.view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
                ?.finishRefreshOrLoadMore()
    }

    /**
     * Like onDataNotFound, this leaves the current items in place and just ends the refresh.
     */
    override fun onLoadingDataFailure() {
        this.view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
                ?.finishRefreshOrLoadMore()
    }

    /**
     * The data is submitted before the refresh is finished, so the indicator closes over the new
     * content.
     */
    override fun onLoadingDataSuccessed(data: List<TypeViewModel>) {
        this.recommendAdapter.submitSource(data)
        this.view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
                ?.finishRefreshOrLoadMore()
    }

    /**
     * The ad view is built on every success. The view lookups below are null-safe, so a callback
     * after the view is destroyed does nothing.
     */
    override fun onLoadAdIconSuccess(adSenseModel: AdSenseModel) {
        val adSenseView = AdSenseFactory.Build(context)
            .addDefaultAdSense(0,0)
            .create()
            .getAdSenseView(adSenseModel)
        view?.findViewById<LinearLayout>(R.id.llAdIconContainer)
            ?.setVisibility(View.VISIBLE)
        // Removing old children first means repeated successes replace the icon rather than
        // stacking copies.
        view?.findViewById<LinearLayout>(R.id.llAdIconContainer)?.apply {
            this.removeAllViews()
            this.addView(adSenseView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
