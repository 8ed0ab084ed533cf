/*
 * Shows a home tab list of resource slots (opus items, banners and tag entries) in a RecyclerView
 * inside a pull-to-refresh layout, with data loaded through an MVP presenter. Refresh and
 * load-more gestures call the presenter's loadResourceSlot. The presenter answers through
 * onLoadingResourceSlotComplete, which feeds the lazily built ResourceSlotAdapter and ends the
 * refresh state. Item and child clicks are dispatched by view type to RouteProxy navigation, event
 * tracking, or login-gated collect toggles whose callbacks call back into the presenter. Collect
 * results return through onPostCollectComplete and onDeleteCollectComplete. The adapter must not
 * be touched before mActivity is set, because its initializer dereferences it with !!.
 */
package com.cytevan.fragments.index

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCOpusViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.presenter.HomeTabOpusPresenter
import com.cytevan.presenter.HomeTabOpusProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf
import kotlin.LazyThreadSafetyMode
import kotlin.text.isNotBlank

class HomeTabOpusFragment : NewBaseMvpFragment<HomeTabOpusProtocol.Presenter>(),
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,
    OnTopClickCallback,
    HomeTabFragment.HomeTabRefreshProtocol,
    HomeTabOpusProtocol.View {

    companion object {
        @JvmStatic
        fun newInstance(): HomeTabOpusFragment {
            return HomeTabOpusFragment()
        }
    }

    /**
     * Supplies the page name that the statistics delegate from initLifecycleDelegate reads, since
     * this fragment is passed to it as its FragmentStatisticHost.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to "首页-美图tab")
    }

    override fun initPresenter(): HomeTabOpusProtocol.Presenter {
        return HomeTabOpusPresenter(this)
    }

    override fun onLoadingResourceSlotComplete(data: List<ResourceSlotViewModel>, result: Int) {
        // Results 1 and 2 both hand the data to the adapter, and 3 only shows a retry toast. Any
        // other value changes nothing, but it still reaches the finish call below.
        when (result) {
            1 -> {
                opusAdapter.submitSource(data)
            }

            2 -> {
                opusAdapter.submitSource(data)
            }

            3 -> {
                XToastUtil.showToast("网络异常，请重试")
            }

            else -> {}
        }
        // This runs after every result, error ones included, so the refresh or load-more indicator
        // is always closed. It is null-safe and does nothing once the view is gone.
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_home_tab_opus

    override fun initView(contentView: View) {


        val rvList = contentView.findViewById<RecyclerView>(R.id.rvList)

        rvList.addOnScrollListener(RecyclerViewScrollListener())
        rvList.adapter = opusAdapter
        rvList.layoutManager = LinearLayoutManager(mActivity)
        rvList.addOnScrollListener(RecyclerViewScrollListener())

        // Only HCOpus rows react to a whole-item click. Any other view type, or an item that is
        // not an HCOpusViewModel, is ignored.
        opusAdapter.setItemClick { viewType, position, adapter, child ->
            if (viewType == ResourceSlotType.HCOpus.viewType) {
                (adapter.getItem(position) as? HCOpusViewModel)?.let {
                    RouteProxy.goActivity(mActivity, it.route)
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("首页-美图tab")
                            .actionParam("美图id", it.id)
                            .action("点击美图入口")
                            .isOutpoint("1")
                            .build()
                    )
                }
            }
        }


        // Each handled view type returns true. Within an HCOpus row, an avatar click with a
        // non-blank user id takes priority, and every other child click on that row is treated as
        // a collect toggle.
        opusAdapter.setItemChildClick { viewType, bindingAdapterPosition, adapter, triggerView, extra ->
            if (viewType == ResourceSlotType.HCOpus.viewType) {
                (extra["ACTION_CLICK_USER_AVATAR"] as? String)?.takeIf { it.isNotBlank() }
                    ?.let { userId ->
                        UserDataUtil.getInstance()
                            .onLoginIsSuccessClick(mActivity, AvatarLoginCallback(userId))
                        // Returning here skips the collect branch, so an avatar click never
                        // toggles the collect state.
                        return@setItemChildClick true
                    }

                (adapter.getItem(bindingAdapterPosition) as? HCOpusViewModel)?.let { model ->
                    UserDataUtil.getInstance()
                        .onLoginIsSuccessClick(mActivity, CollectLoginCallback(model))
                }
                return@setItemChildClick true
            }

            if (viewType == ResourceSlotType.OpusPageInfoBanner.viewType) {
                // Only the two listed banner business types get a position-specific action name.
                // Any other type, or a non-banner item, is still tracked, but with an empty
                // action.
                val action = when ((adapter.getItem(bindingAdapterPosition) as? HBannerViewModel)?.bannerBusinessType) {
                    "mjb_home_picture_inf_8" -> "点击第8位banner"
                    "mjb_home_picture_inf_12" -> "点击第12位banner"
                    else -> ""
                }
                // The route and banner id come from the click extra under HBanner's slot key, not
                // from the adapter item that was used for the action name.
                extra[ResourceSlotType.HBanner.slotType]?.let {
                    (it as? BannerModel)?.let { bean ->
                        RouteProxy.goActivity(mActivity, bean.app_route)
                        trackClick(action, bean.banner_id)
                    }
                }

                return@setItemChildClick true
            }

            if (viewType == ResourceSlotType.HOpusTags.viewType) {
                extra[ResourceSlotType.HOpusTags.slotType]?.let {
                    (it as? HOpusTagsChildrenViewModel)?.let { bean ->
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("首页-美图tab")
                                .actionParam("位置", bean.position.toString())
                                .actionParam("款式名称", bean.tag)
                                .action("点击第4位款式入口")
                                .isOutpoint("1")
                                .build()
                        )
                        // Unlike the other branches, this navigates from the adapter's
                        // activityHost rather than from mActivity.
                        RouteProxy.goActivity(adapter.activityHost, bean.route)
                    }
                }
                return@setItemChildClick true
            }

            // View types not matched above return false, unlike the three handled types.
            return@setItemChildClick false
        }

        val refreshLayout = contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
        refreshLayout.setEnableMode(true, true)
        refreshLayout.setEnableRefreshAndLoadMore(
            {
                XLogUtil.log().i("onRefresh!")
                // The first argument is true for a refresh and false for a load-more. Both use the
                // same slot key.
                presenter?.loadResourceSlot(true, "HOME_OPUS")
            },
            {
                XLogUtil.log().i("onLoadMore!")
                presenter?.loadResourceSlot(false, "HOME_OPUS")
            }
        )
        // Requests a refresh as soon as the view is built, so the first load goes through the
        // refresh lambda above instead of a direct presenter call.
        refreshLayout.postRefresh()

    }

    private fun trackClick(action: String, bannerId: String) {
        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder("首页-美图tab")
                .actionParam("广告id", bannerId)
                .action(action)
                .isOutpoint("1")
                .build()
        )
    }

    override fun onPostCollectComplete(data: List<ResourceSlotViewModel>) {
        XToastUtil.showToast("收藏成功")
        // The returned list is unused, and the whole adapter is redrawn so each row shows its
        // model's current collect state.
        opusAdapter.notifyDataSetChanged()
    }

    override fun onDeleteCollectComplete(data: List<ResourceSlotViewModel>) {
        XToastUtil.showToast("取消收藏成功")
        opusAdapter.notifyDataSetChanged()
    }

    /**
     * 收藏登录回调
     */
    private inner class CollectLoginCallback(private val model: HCOpusViewModel) :
        UserDataUtil.UserIsLoginInterface {
        /**
         * The tracking action and the presenter call are both chosen from the same isCollect
         * value. For example, a model with isCollect true logs the cancel action and then calls
         * deleteCollectOpus.
         */
        override fun LoginSuccess() {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("首页-美图tab")
                    .action(if (model.isCollect) "点击取消收藏美图" else "点击收藏美图")
                    .actionParam("美图id", model.id)
                    .isOutpoint("0")
                    .build()
            )

            if (model.isCollect) {
                presenter.deleteCollectOpus(model, model.id)
            } else {
                presenter.postCollectOpus(model, model.id)
            }
        }
    }

    /**
     * 头像点击登录回调
     */
    private inner class AvatarLoginCallback(private val userId: String) :
        UserDataUtil.UserIsLoginInterface {
        /**
         * This callback only records the avatar click and does no navigation of its own.
         */
        override fun LoginSuccess() {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("首页-美图tab")
                    .action("点击用户头像")
                    .actionParam("用户id", userId)
                    .isOutpoint("0")
                    .build()
            )
        }
    }

    /**
     * 滚动到顶部并刷新列表
     */
    override fun onHomeTabRefresh() {
        XLogUtil.log().i("[HomeTab] refreshAllFragments ： 款式")
        // The list jumps to the top without animation before the refresh is queued. Both calls are
        // skipped when the view has been destroyed.
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()

    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun topClick() {
        // The check on userVisibleHint limits the smooth scroll to the tab the user can currently
        // see in the pager.
        if (userVisibleHint) {
            view?.findViewById<RecyclerView>(R.id.rvList)?.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter lets the RecyclerView drop its link to the adapter, which lives in
        // this fragment and outlives the destroyed view.
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
    }

    /**
     * The adapter is created on first access in initView with no synchronization. It is then
     * reused across refreshes and view recreation.
     */
    private val opusAdapter: ResourceSlotAdapter by lazy(LazyThreadSafetyMode.NONE) {
        return@lazy ResourceSlotAdapter(mActivity!! as Activity)
    }
}
