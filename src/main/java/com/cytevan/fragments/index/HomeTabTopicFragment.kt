/*
 * Shows the home tab's recommended topic feed in a RecyclerView with pull-to-refresh and
 * load-more, driven by an MVP presenter. initView wires the list, the refresh layout and the click
 * handlers; the refresh callbacks call presenter.loadHomeTopicList, and the presenter reports back
 * through onLoadingRecommendTopicsComplete, which stops the refresh animation and hands the rows
 * to the shared adapter. Data is also loaded the first time the page becomes visible to the user
 * with no cached presenter data, and whenever the parent home tab asks for a refresh. Clicks
 * either navigate, log a statistics event, or ask the presenter to toggle collect or praise state.
 */
package com.cytevan.fragments.index

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.activity.R
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.presenter.HomeTabTopicPresenter
import com.cytevan.presenter.HomeTabTopicProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.views.adapter.HomeTabTopicAdapter

import core.support.addItemDecoration
import core.support.supportArrayMapOf

import kotlinx.android.synthetic.main.fragment_home_tab_recommend_topic.*

/**
 * 首页-【推荐】-【帖子】 Fragment
 */
class HomeTabTopicFragment : NewBaseMvpFragment<HomeTabTopicProtocol.Presenter>(),
        ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,
        OnTopClickCallback,
        HomeTabFragment.HomeTabRefreshProtocol, HomeTabTopicProtocol.View {

    // Page name read by the ViewPagerFragmentStatisticDelegate created in initLifecycleDelegate,
    // which is given this fragment as its host.
    override fun getStatisticInfo(): ArrayMap<String, String> =
        supportArrayMapOf(Pair("PAGE_NAME", "首页-社区tab"))

    override fun initPresenter(): HomeTabTopicProtocol.Presenter {
        return HomeTabTopicPresenter(this)
    }

    // The refresh or load-more animation is stopped before any other step, so it ends for every
    // result code, including ones not handled below. Codes 1 and 2 both replace the adapter's rows
    // with data, and code 3 shows a network error toast.
    override fun onLoadingRecommendTopicsComplete(data: List<TypeViewModel>, result: Int) {
        vRefreshLayout.finishRefreshOrLoadMore()
        when (result) {
            1 -> dataAdapter.submitSource(data)
            2 -> dataAdapter.submitSource(data)
            3 -> XToastUtil.showToast("网络异常，请重新加载数据")
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_home_tab_recommend_topic
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun initView(contentView: View) {
        contentView.findViewById<RecyclerView>(R.id.rvList).run {
            adapter = dataAdapter
            addOnScrollListener(RecyclerViewScrollListener())
            layoutManager = LinearHeadWebViewLayoutManager(mActivity)
            dividerPaint.color = XResourcesUtil.getColor(R.color.bg_f8f8f8)
            // For each attached child except child index 0, draws a 10dp band in dividerPaint
            // directly above the child; every item gets a 10dp top offset to make room for it.
            // Child index 0 is the first view currently attached, so after scrolling, the topmost
            // visible item gets no band, but its offset space remains.
            addItemDecoration(
                    { c: Canvas, parent: RecyclerView, _: RecyclerView.State ->
                        val childCount = parent.childCount
                        (0 until childCount)
                                .filter { it != 0 }
                                .forEach {
                                    val childAt = parent.getChildAt(it)
                                    val left = childAt.left.toFloat()
                                    val right = childAt.right.toFloat()
                                    // The band runs from 10dp above the child's top edge down to
                                    // that edge, inside the gap made by onItemOffsets.
                                    val top = (childAt.top - XDensityUtil.dp2px(10f)).toFloat()
                                    val bottom = childAt.top.toFloat()
                                    c.drawRect(left, top, right, bottom, dividerPaint)
                                }
                    },
                    onItemOffsets = { outRect: Rect, _: View, _: RecyclerView, _: RecyclerView.State ->
                        outRect.top = XDensityUtil.dp2px(10f)
                    })
        }

        // Local lookup that shadows the synthetic property, so a layout without this view skips
        // the refresh wiring.
        val vRefreshLayout = contentView.findViewById<ClassicRefreshLayout?>(R.id.vRefreshLayout)
        vRefreshLayout?.run {
            // Both lambdas load the "home" list with the same ad type; the first passes true and
            // the second false.
            setEnableRefreshAndLoadMore(
                    { presenter.loadHomeTopicList(HomeTabTopicFragment.TOPIC_POSITION, true, GeneralApi.AdType.mjb_home_group_inf_4) },
                    { presenter.loadHomeTopicList(HomeTabTopicFragment.TOPIC_POSITION, false, GeneralApi.AdType.mjb_home_group_inf_4) }
            )
        }

        //点击进入帖子详情
        dataAdapter.run {
            // Only community unit rows react: the click is logged with the row's dataId, then the
            // topic detail screen opens for that id.
            setItemClick({ _: Int, position: Int, _: AbstractMultiAdapter<out BaseAdapterViewModel>, _: View ->
                val model = getItem(position)
                if (model is BaseCommunityUnitModel) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-社区tab")
                            .actionParam("帖子id", model.dataId)
                            .action("点击帖子入口")
                            .isOutpoint("1")
                            .build()
                    )
                    TopicActivity.goActivity(mActivity!!, model.dataId)
                }
            })
            // Dispatches on the id of the view that was tapped inside a row, and returns the
            // Boolean chosen in each branch to the adapter.
            setItemChildClick({ _: Int, position: Int, adapter: AbstractMultiAdapter<out BaseAdapterViewModel>, triggerView: View, extra: Bundle ->
                val item = adapter.getItem(position)
                when (triggerView.id) {
                    R.id.bvBanner -> {
                        // The adapter puts the banner in extra under the string form of
                        // HOME_TAB_TOPIC_BANNER; the safe cast leaves bean null if the entry is
                        // missing or of another type, and then nothing happens.
                        val bean = extra[HomeTabTopicAdapter.HOME_TAB_TOPIC_BANNER.toString()] as? BannerModel
                        if (bean != null) {
                            // A null route becomes an empty string before it is passed to
                            // RouteProxy.
                            RouteProxy.goActivity(adapter.activityHost, bean.app_route ?: "")
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-社区tab")
                                    .actionParam("广告id", bean.banner_id ?: "")
                                    .action("点击第4位banner")
                                    .isOutpoint("1")
                                    .build())
                        }
                        false
                    }
                    R.id.vGroupCollectContainer -> {
                        // Logged-out users are sent to login first. Otherwise the collected flag
                        // decides between adding and removing the collect for the row's topicId.
                        when {
                            !UserDataUtil.getInstance().loginStatus -> {
                                LoginActivity.goActivity(mActivity)
                                true
                            }
                            item is BaseCommunityUnitModel -> {
                                if (!item.collected) {
                                    presenter.postCollect(item.topicId)
                                } else {
                                    presenter.deleteCollect(item.topicId)
                                }
                                false
                            }
                            else -> false
                        }
                    }
                    // After the login check, opens the topic detail for topicId with the flags
                    // false and true, unlike the row click, which passes dataId.
                    R.id.vGroupCommentContainer -> when {
                        !UserDataUtil.getInstance().loginStatus -> {
                            LoginActivity.goActivity(mActivity)
                            true
                        }
                        item is BaseCommunityUnitModel -> {
                            TopicActivity.goActivity(mActivity!!, item.topicId, false, true)
                            true
                        }
                        else -> true
                    }
                    // Same login check as the collect branch; the praised flag decides between
                    // posting and deleting a praise for topicId.
                    R.id.vGroupLikeContainer -> when {
                        !UserDataUtil.getInstance().loginStatus -> {
                            LoginActivity.goActivity(mActivity)
                            true
                        }
                        item is BaseCommunityUnitModel -> {
                            if (!item.praised) {
                                presenter.postPraise(item.topicId)
                            } else {
                                presenter.deletePraise(item.topicId)
                            }
                            false
                        }
                        else -> false
                    }
                    // Only logs the section name from the row's tailTab.
                    R.id.llTailDetail -> {
                        if(item is BaseCommunityUnitModel){
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-社区tab")
                                    .actionParam("版块名称", item.tailTab)
                                    .action("点击帖子内版块入口")
                                    .isOutpoint("1")
                                    .build())
                        }
                        false
                    }
                    else -> false
                }
            })
        }
    }

    // Created on first access, which happens in initView, and kept for the fragment's lifetime, so
    // it outlives the view. Needs mActivity to be non-null at that point. The NONE mode has no
    // locking, so it must only be accessed on the main thread.
    private val dataAdapter: HomeTabTopicAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HomeTabTopicAdapter(mActivity!!)
    }

    // Scrolls back to the top before posting a refresh, so new data is shown starting from the
    // first row.
    override fun onHomeTabRefresh() {
        XLogUtil.log().i("[HomeTab] refreshAllFragments ： 帖子")
        rvList.scrollToPosition(0)
        vRefreshLayout.postRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to drop its link to the destroyed
        // RecyclerView; initView attaches it again when the view is recreated.
        rvList?.adapter = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        XLogUtil.log().i("[HomeTabTopicFragment] setUserVisibleHint , isVisibleToUser : $isVisibleToUser")

        //第一次来的时候加载数据
        if (isVisibleToUser && this.isVisible) {
            // Treats the presenter's data as a list of rows. A null presenter, null data or an
            // empty list all trigger a refresh, so data is loaded only while nothing is cached
            // yet.
            val list = presenter?.presenterData as List<TypeViewModel>?
            if (list.isNullOrEmpty()) {
                // Safe call on the synthetic view, because this hint can arrive before the view
                // exists.
                vRefreshLayout?.postRefresh()
            }
        }
    }

    override fun topClick() {
        // Scrolls only while the page is visible to the user, so a top click from the host does
        // not scroll hidden pages.
        if (userVisibleHint) {
            rvList?.smoothScrollToPosition(0)
        }
    }

    // Shared by every band drawn in initView; its color is set there each time the view is built.
    private val dividerPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint()
    }

    companion object {
        /**
         * List key that both refresh callbacks send to the presenter.
         */
        const val TOPIC_POSITION = "home"
        @JvmStatic
        fun newInstance(): HomeTabTopicFragment = HomeTabTopicFragment()
    }
}
