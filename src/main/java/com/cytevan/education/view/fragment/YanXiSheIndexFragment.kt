/*
 * Shows the 研习社 tab of the tutorial home page as a refreshable list of resource slots, which a
 * presenter fills and one ResourceSlotAdapter renders. initView sets up the list, pull-to-refresh
 * and the phone and WeChat buttons, registers the slot click handler, then asks the presenter for
 * slot data and online parameters. The presenter answers through onLoadingDataSuccess,
 * onLoadingDataFailure or onDataNotFound, and each of these ends the refresh animation. Taps
 * inside slots are routed by view type to tracking events, and banner taps also open the banner's
 * route.
 */
package com.cytevan.education.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.dialog.CommonAddMjbWechatTipsDialog
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesKnowledgePointBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.DialUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.education.R
import com.cytevan.education.presenter.YanXiSheIndexPresenter
import com.cytevan.education.presenter.YanXiSheIndexProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf
import core.support.unsafeLazy

/**
 * 教程首页-研习社
 */
class YanXiSheIndexFragment : NewBaseMvpFragment<YanXiSheIndexProtocol.Presenter>(),
    YanXiSheIndexProtocol.View,
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,
    OnTopClickCallback {

    /**
     * Creates the tab page with no arguments, so the fragment carries no Bundle state.
     */
    companion object {
        @JvmStatic
        fun newInstance(): YanXiSheIndexFragment {
            return YanXiSheIndexFragment()
        }
    }

    /**
     * Built on first access, which happens in initView, so mActivity must already be set when the
     * view is created; every later access reuses the same adapter.
     */
    private val resourceSlotAdapterLazy = unsafeLazy {
        ResourceSlotAdapter(mActivity!!).apply {
            hostPageName = "教程首页-研习社tab"
        }
    }
    private val resourceSlotAdapter: ResourceSlotAdapter
        get() = resourceSlotAdapterLazy.value

    /**
     * Banner点击回调
     */
    private fun handleBannerClick(bundle: Bundle): Boolean {
        (bundle[ResourceSlotType.HBanner.slotType] as? BannerModel)?.run {
            (bundle["BANNER_BUSINESS_TYPE"] as? String)?.let {
                //记录事件
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder("教程首页-研习社tab")
                        .action("点击banner")
                        .isOutpoint("1")
                        .build()
                )
            }
            // The route opens whenever the bundle holds a BannerModel under the HBanner slot key,
            // while the event above is logged only when a String business type is also present.
            RouteProxy.goActivity(mActivity, this.app_route)
        }
        // Returns true even when no banner model is found, which makes the TieBanner branch the
        // only one that reports true to the adapter.
        return true
    }

    private fun initAdapter() {
    }

    /**
     * Installs one handler for every child click in the adapter; initView calls it before the
     * first data request.
     */
    private fun initItemChildClick() {
        resourceSlotAdapter.setItemChildClick { viewType, position, adapter, triggerView, bundle ->
            when (viewType) {
                // Banner items arrive with the TieBanner view type, but handleBannerClick reads
                // their model from the HBanner slot key.
                ResourceSlotType.TieBanner.viewType -> {
                    return@setItemChildClick handleBannerClick(bundle)
                }
                ResourceSlotType.HA1.viewType,
                ResourceSlotType.HA2.viewType,
                ResourceSlotType.HA3.viewType,
                ResourceSlotType.HA4.viewType,
                ResourceSlotType.HB4.viewType -> {
                    // The tapped row's own slot type is the key into the bundle, so an ad-group
                    // event is logged only when the row is a ResourceSlotViewModel and its bundle
                    // entry is an ADSenseViewModel, whose id goes into the event.
                    val slotType = (adapter.getItem(position) as? ResourceSlotViewModel)?.slotType
                    (bundle[slotType ?: ""] as? ADSenseViewModel)?.let { adSenseViewModel ->
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("教程首页-研习社tab")
                                .action("点击广告组")
                                .actionParam("广告组id", adSenseViewModel.id)
                                .isOutpoint("1")
                                .build()
                        )
                    }
                }
                // The three checks are independent, so a bundle carrying several keys logs several
                // events. The two clicks are marked with outpoint "1" and the slide with "0", and
                // each event carries the item's report JSON under the page name 发现课程-子tab页 rather
                // than this tab's name.
                ResourceSlotType.ETieSeries.viewType -> {
                    (bundle["KEY_CLICK_COURSE"] as? ETieSeriesChildBean)?.let {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("发现课程-子tab页")
                                .action("点击线下课程模块的课程")
                                .actionParamJson(it.report)
                                .isOutpoint("1")
                                .build()
                        )
                    }
                    (bundle["KEY_SLIDE_COURSE"] as? ETieSeriesChildBean)?.let {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("发现课程-子tab页")
                                .action("滑动课程")
                                .actionParamJson(it.report)
                                .isOutpoint("0")
                                .build()
                        )
                    }
                    (bundle["KEY_CLICK_KNOWLEDGE_POINT"] as? ETieSeriesKnowledgePointBean)?.let {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("发现课程-子tab页")
                                .action("点击线下课程模块的知识点")
                                .actionParamJson(it.report)
                                .isOutpoint("1")
                                .build()
                        )
                    }
                }
            }
            // Ad-group, series and unmatched view types all end here and return false after any
            // logging.
            return@setItemChildClick false
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_yan_xi_she_index
    }

    /**
     * Page name read by the statistic delegate created in initLifecycleDelegate.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to "教程首页-研习社tab")
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        // Passes this fragment as the FragmentStatisticHost, so the delegate takes its page info
        // from getStatisticInfo.
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun initPresenter(): YanXiSheIndexProtocol.Presenter = YanXiSheIndexPresenter(
        this
    )

    override fun initView(contentView: View) {
        // Sets the layout manager and scroll listener first, then the adapter; reading
        // resourceSlotAdapter here is what builds it.
        contentView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(mActivity)
            addOnScrollListener(RecyclerViewScrollListener())
            initAdapter()
            adapter = resourceSlotAdapter
        }
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            setEnableMode(true, false)
            // only the refresh callback is given; load more keeps its default
            setEnableRefreshAndLoadMore({
                // Pull-to-refresh reloads both the slot list and the online parameters, and the
                // refresh stops only when the presenter calls one of the three loading callbacks.
                presenter?.loadResourceSlot()
                presenter?.loadOnlineParams()
            })
        }
        // Dials the number the presenter holds; without a presenter the dial call still runs with
        // a blank number, and the event is logged either way.
        contentView.findViewById<TextView>(R.id.tvPhone).setOnClickListener {
            DialUtil.startCallActivity(mActivity, presenter?.getTiePhoneNumber() ?: "")
            //记录事件
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("教程首页-研习社tab")
                    .action("点击电话咨询")
                    .isOutpoint("0")
                    .build()
            )
        }
        // Opens the WeChat tips dialog route and then logs the tap.
        contentView.findViewById<TextView>(R.id.tvWechat).setOnClickListener {
            presenter?.getTieWechatNumber()
            CommonAddMjbWechatTipsDialog.startYanXiSheRoute(mActivity!!, "3")
            //记录事件
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("教程首页-研习社tab")
                    .action("点击微信咨询")
                    .isOutpoint("0")
                    .build()
            )
        }

        // Registered before data is requested, so clicks on the first items shown are already
        // handled.
        initItemChildClick()

        //拉取数据
        presenter?.loadResourceSlot()
        // The initial load sends the same pair of requests as a pull-to-refresh.
        presenter?.loadOnlineParams()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Finds the list through the current view, so nothing happens once the view is gone.
     */
    override fun topClick() {
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
    }

    /**
     * Failure and not-found only stop the refresh indicator and leave the items already shown in
     * place.
     */
    override fun onLoadingDataFailure() {
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onDataNotFound() {
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    /**
     * New items go to the adapter before the indicator stops.
     */
    override fun onLoadingDataSuccess(data: List<TypeViewModel>) {
        resourceSlotAdapter.submitSource(data)
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

}
