/*
 * Shows the community recommendation feed in a RecyclerView with pull-to-refresh and load-more,
 * and the presenter does the loading. Pulling down sets isRefresh to true and asks for Update.Top,
 * while loading more sets it to false and asks for Update.Bottom. The presenter then calls
 * onLoadDataSuccess, which hands its dataList to the adapter, and onLoadDataFinally, which stops
 * the refresh or load-more indicator. Taps on a feed item open its topic and log a statistic. Taps
 * on the collect, comment and like areas go through the presenter or TopicActivity, and logged-out
 * users are sent to LoginActivity first.
 */
package com.cytevan.fragments

import android.graphics.Paint
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.cytevan.activity.R
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.community.view.adapters.CommunityRecommendAdapter
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.presenter.DiscoverCommunityPresenter
import com.cytevan.presenter.DiscoverCommunityProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.addItemDecoration
import core.support.supportArrayMapOf
import kotlin.jvm.JvmStatic

class DiscoverCommunityFragment : NewBaseMvpFragment<DiscoverCommunityProtocol.Presenter>(), ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, DiscoverCommunityProtocol.View {


    companion object {
        /**
         * Action label attached to the statistic logged when a feed item is tapped.
         */
        private const val ACTION_FEED_ITEM = "点击feed流内容"
        /**
         * Lives in the companion object, so every instance returns this same map from
         * getStatisticInfo.
         */
        private val statisticInfo: ArrayMap<String, String> = supportArrayMapOf("PAGE_NAME" to "发现-tab4")
        /**
         * Source type tag passed with every submitSource call in onLoadDataSuccess.
         */
        const val SOURCE_TYPE_CONTENT = 3

        @JvmStatic
        fun newInstance(): DiscoverCommunityFragment {
            return DiscoverCommunityFragment()
        }
    }


    /**
     * Lazy, so mActivity is read on first use, which is in initView. The !! throws if the fragment
     * has no activity at that point.
     */
    private val dataAdapter: CommunityRecommendAdapter by lazy { CommunityRecommendAdapter(mActivity!!) }
    private val dividerPaint: Paint by lazy { Paint() }
    /**
     * Computed once and used both as each item's top offset and as the divider's height, which
     * keeps the drawn strip inside the reserved gap.
     */
    private val itemGap: Int = XDensityUtil.dp2px(10f)
    /**
     * Records whether the latest load was a refresh (true) or a load-more (false). The update-end
     * callback reads it to decide whether to scroll.
     */
    var isRefresh: Boolean = true

    override fun getStatisticInfo(): ArrayMap<String, String> {
        return statisticInfo
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_discover_community
    }

    override fun initPresenter(): DiscoverCommunityPresenter {
        return DiscoverCommunityPresenter(this)
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        // The delegate gets this fragment as its host, so it can read the page name from
        // getStatisticInfo.
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun initView(contentView: View) {
        contentView.findViewById<RecyclerView>(R.id.rvList).run {
            adapter = dataAdapter
            layoutManager = LinearHeadWebViewLayoutManager(mActivity)
            dividerPaint.color = XResourcesUtil.getColor(com.cytevan.job.R.color.bg_f8f8f8)
            // Draws a divider strip of itemGap height above every child
            addItemDecoration({ canvas, parent, _ ->
                val childCount = parent!!.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    // The strip runs from child.top - itemGap to child.top. For example, with
                    // itemGap = 30px and child.top = 130, it covers y 100 to 130, which is exactly
                    // the space that rect.top = itemGap reserves.
                    canvas?.drawRect(child.left.toFloat(), (child.top - itemGap).toFloat(),
                            child.right.toFloat(), child.top.toFloat(), dividerPaint)
                }
            }) { rect, _, _, _ ->
                rect?.top = itemGap
            }
        }
        contentView.findViewById<ClassicRefreshLayout>(R.id.refreshLayout).run {
            // The first lambda handles pull-to-refresh and the second handles load-more. Each sets
            // isRefresh before loading so the scroll decision matches the request.
            setEnableRefreshAndLoadMore({
                isRefresh = true
                getPresenter().loadData(Update.Top)
            }, {
                isRefresh = false
                getPresenter().loadData(Update.Bottom)
            })
            postRefresh()
        }
        initListeners(contentView)
    }

    private fun initListeners(contentView: View) {
        dataAdapter.run {
            setItemClick { _, position, _, _ ->
                getItem(position).run {
                    if (this is BaseCommunityUnitModel) {
                        TopicActivity.goActivity(mActivity!!, topicId, false)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("发现-tab4")
                                .action(ACTION_FEED_ITEM)
                                .isOutpoint("1")
                                .build())
                    }
                }
            }
            setOnNotifyUpdateEnd {
                // Only after a refresh does the list jump to the top. After a load-more the
                // position is kept so the user stays where they were.
                if (isRefresh) {
                    contentView.findViewById<RecyclerView>(R.id.rvList)?.run {
                        scrollToPosition(0)
                    }
                }
            }
            // The lambda returns isInterrupt. It is true after a login redirect and after every
            // comment tap.
            setItemChildClick { _, position, adapter, triggerView, _ ->
                var isInterrupt = false
                // This unchecked cast throws if the adapter holds an item that is not a
                // BaseAdapterViewModel.
                val item: BaseAdapterViewModel = adapter.getItem(position) as BaseAdapterViewModel
                when (triggerView.id) {
                    R.id.vGroupCollectContainer -> {
                        if (!UserDataUtil.getInstance().loginStatus) {
                            LoginActivity.goActivity(mActivity)
                            isInterrupt = true
                        } else {
                            if (item is BaseCommunityUnitModel) {
                                // The model's current flag decides whether to add or remove the
                                // collect. The fragment never flips the flag itself.
                                if (!item.collected) {
                                    getPresenter().postCollect(item.topicId)
                                } else {
                                    getPresenter().deleteCollect(item.topicId)
                                }
                            }
                        }

                    }
                    R.id.vGroupCommentContainer -> {
                        if (!UserDataUtil.getInstance().loginStatus) {
                            LoginActivity.goActivity(mActivity)
                        } else {
                            if (item is BaseCommunityUnitModel) {
                                TopicActivity.goActivity(mActivity!!, item.topicId, false, true)
                            }
                        }
                        // Set whether or not the user is logged in. Collect and like set it only
                        // on a login redirect.
                        isInterrupt = true
                    }
                    R.id.vGroupLikeContainer -> {
                        if (!UserDataUtil.getInstance().loginStatus) {
                            LoginActivity.goActivity(mActivity)
                            isInterrupt = true
                        } else {
                            if (item is BaseCommunityUnitModel) {
                                if (!item.praised) {
                                    getPresenter().postPraise(item.topicId)
                                } else {
                                    getPresenter().deletePraise(item.topicId)
                                }
                            }
                        }

                    }
                    R.id.avatar -> {
                        // Avatar taps currently trigger no action
                        if (item is BaseCommunityUnitModel) {
                        }
                    }
                }
                isInterrupt
            }
        }
    }


    override fun onLoadDataSuccess() {
        // The same call handles both refresh and load-more, so the presenter's dataList must
        // already hold the combined list.
        dataAdapter.submitSource(getPresenter().dataList, SOURCE_TYPE_CONTENT)

    }

    override fun onLoadDataFinally() {
        // view can be null if the presenter calls back after onDestroyView, so finishing the
        // indicator is skipped then.
        if (view != null) {
            view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshOrLoadMore()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the destroyed RecyclerView. The lazy dataAdapter remains in
        // its field and is attached again by initView if the view is rebuilt.
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
    }
}
