/*
 * Shows the nearby tab of the home screen as one RecyclerView feed. A presenter fills the feed,
 * and each click is routed by view type to a detail screen, login, the permission settings page,
 * or a presenter collect or praise call. initView wires the list, pull-to-refresh and load-more,
 * then starts the first full load. The presenter pushes rows back through adapterSubmitSource and
 * ends the spinner through onLoadAllDataComplete. The isRefreshing flag is shared by the refresh
 * callbacks and the adapter's update-end hook, so the list jumps to the top only after a full
 * reload lands. Location permission is requested at most once per instance when the tab becomes
 * visible, and the presenter rechecks it on every resume.
 */
package com.cytevan.fragments.index

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.cytevan.activity.R
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.svideo.CommonShortVideoLoadMoreHandler
import com.cytevan.core.business_center.views.FragmentAutoPlayAndPauseVideoHelper
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.permission.PermissionManager
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.education.view.activity.SchoolInfoDetailActivity
import com.cytevan.job.view.activity.CompanyDetailActivity
import com.cytevan.job.view.activity.JobDetailActivity
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.presenter.HomeTabNearbyPresenter
import com.cytevan.presenter.HomeTabNearbyProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.views.adapter.HomeNearbyAdapter
import com.cytevan.views.adapter.contentCell.NearbyJobBean
import com.cytevan.views.adapter.contentCell.NearbyOfflineMallShopBean
import com.cytevan.views.adapter.contentCell.NearbyTieSchoolBean
import com.cytevan.views.adapter.contentCell.NearbyTitleBean
import core.support.supportArrayMapOf
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_home_tab_nearby.*

class HomeTabNearbyFragment : NewBaseMvpFragment<HomeTabNearbyProtocol.Presenter>(),
    HomeTabNearbyProtocol.View, HomeTabFragment.HomeTabRefreshProtocol,
    ViewPagerFragmentStatisticDelegate.FragmentStatisticHost , OnTopClickCallback{

    // Built on first access, which happens in initView, so the host activity must already be
    // attached; the !! throws otherwise.
    private val adapter by unsafeLazy {
        HomeNearbyAdapter(mActivity!!)
    }

    // Created with the fragment itself. initLifecycleDelegate registers its lifecycle delegate,
    // initView binds it to the list, and inline playback uses its videoPlayerGroup.
    private var autoPlayHelper = FragmentAutoPlayAndPauseVideoHelper<HomeTabNearbyFragment>(this)

    // True while a full reload is pending. The initial load and pull-to-refresh set it; load-more
    // clears it, and so does the update-end hook after scrolling to the top.
    private var isRefreshing = false

    // Set just before the first permission prompt, so later visibility changes never prompt again,
    // even if the user denied.
    private var hasRequestedPermission = false

    private fun initListeners(){
        // Dispatches row taps by view type; a view type not matched below does nothing.
        adapter.setItemClick { viewType, position, adapter, itemView ->
            // topic card view types
            if (viewType in listOf(1048577, 1048578, 1048579)){
                (adapter.getItem(position) as? BaseCommunityUnitModel)?.let {
                    RouteProxy.goActivity(mActivity, it.appRoute)
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(fragmentPageName())
                            .action("点击附近动态内的帖子")
                            .actionParam("帖子id", it.topicId)
                            .isOutpoint("1")
                            .build()
                    )
                }
            }else if (viewType == 1048582){
                // short video topic
                val activity = mActivity
                // A row that is not a short video bean ends the tap silently.
                val bean = adapter.getItem(position) as? SimpleShortVideoTopicBean ?: return@setItemClick
                var startIndex = 0
                // The first tap on a card with a video URL plays it inline, if the row is an
                // inline player and the activity supplies a player manager. A tap while it is
                // already playing falls through and opens the full-screen pager.
                if (bean.shortVideoUrl.isNotBlank()){
                    if (itemView is VideoPlayerLayout && activity is IActivityVideoPlayerManagerProvider) {
                        val playerManager = activity.provideManager()
                        if (!playerManager.isPlaying(autoPlayHelper.videoPlayerGroup,itemView)){
                            activity.provideManager().play(
                                autoPlayHelper.videoPlayerGroup,
                                itemView, VideoBean(bean.shortVideoUrl, "", 2))
                            return@setItemClick
                        }
                    }
                }
                // Finds the tapped video's position in the presenter's list, and the last match
                // wins. For ids [a, b, c] and topicId b, startIndex becomes 1; with no match it
                // stays 0, so the pager opens on the first video.
                presenter.getSvideoBeanList().forEachIndexed { index, svideoBean ->
                    if (svideoBean.id == bean.topicId) startIndex = index
                }
                // The load-more handler is keyed "nearby" and gets the presenter's cached city, so
                // the pager can page further through the same city's videos.
                SvideoActivity.goActivity(activity, presenter.getSvideoBeanList(), startIndex,
                    CommonShortVideoLoadMoreHandler("nearby", mapOf("city" to presenter.getCacheCity()))
                )
            }else if (viewType == 5){
                // open location permission
                mActivity ?: return@setItemClick
                // The null check just above is what makes this !! hold.
                PermissionManager.goPermissionSettingPage((mActivity)!!)
            } else if (viewType == 2){
                // tie school
                mActivity ?: return@setItemClick
                // The hit is logged before the cast below, so it is recorded even when the item is
                // not a NearbyTieSchoolBean.
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(fragmentPageName())
                        .action("点击附近的研习社")
                        .isOutpoint(true)
                        .build()
                )
                (adapter.getItem(position) as? NearbyTieSchoolBean)?.let {
                    SchoolInfoDetailActivity.goActivity(mActivity!!,it.id)
                }
            } else if (viewType == 6){
                // offline shop
                mActivity ?: return@setItemClick
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(fragmentPageName())
                        .action("点击经销点")
                        .isOutpoint("1")
                        .build()
                )
                (adapter.getItem(position) as? NearbyOfflineMallShopBean)?.let {
                    // Builds the shop details route from the tapped shop's id.
                    RouteProxy.goActivity(
                        mActivity,
                        "lorroro://offline-mall/shop-details?id=${it.id}"
                    )
                }
            }
        }

        // Dispatches taps on child views inside rows. Fully handled branches return true; the
        // collect and like branches return false after calling the presenter, and unmatched view
        // types also return false.
        adapter.setItemChildClick { viewType, position, adapter, childView, dataTag ->
            if (viewType == ResourceSlotType.HomePageTopBanner.viewType){
                ((dataTag[ResourceSlotType.HBanner.slotType] as? BannerModel)?.let {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(fragmentPageName())
                            .action("点击banner")
                            .actionParam("活动id", it.banner_id)
                            .isOutpoint(true)
                            .build()
                    )
                    RouteProxy.goActivity(mActivity, it.app_route)
                })
                return@setItemChildClick true
            }
            // topic card and short video view types
            if (viewType in arrayOf(1048577,
                    1048578,1048579,1048582)){
                // Items of these view types must be BaseAdapterViewModel, because this cast is
                // unchecked.
                val bean = adapter.getItem(position) as BaseAdapterViewModel
                when (childView.id) {
                    R.id.vGroupCollectContainer -> {
                        // Guests are sent to login and nothing is toggled.
                        if (!UserDataUtil.getInstance().loginStatus) {
                            LoginActivity.goActivity(mActivity)
                            return@setItemChildClick true
                        }
                        if (bean is BaseCommunityUnitModel) {
                            // Chooses collect or uncollect from the current flag. The flag is not
                            // changed here, so the row updates only through what the presenter
                            // does next.
                            if (!bean.collected) {
                                presenter.postCollect(bean.topicId)
                            } else {
                                presenter.deleteCollect(bean.topicId)
                            }
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder(fragmentPageName())
                                    .action("点击附近动态内收藏按钮")
                                    .actionParam("帖子id", bean.topicId)
                                    .isOutpoint("0")
                                    .build()
                            )
                        }
                        return@setItemChildClick false
                    }
                    R.id.vGroupLikeContainer -> {
                        if (!UserDataUtil.getInstance().loginStatus) {
                            LoginActivity.goActivity(mActivity)
                            return@setItemChildClick true
                        }
                        if (bean is BaseCommunityUnitModel) {
                            // Same toggle rule as collect, using the praised flag.
                            if (!bean.praised) {
                                presenter.postPraise(bean.topicId)
                            } else {
                                presenter.deletePraise(bean.topicId)
                            }
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder(fragmentPageName())
                                    .action("点击附近动态内的点赞按钮")
                                    .actionParam("帖子id", bean.topicId)
                                    .isOutpoint("0")
                                    .build()
                            )
                        }
                        return@setItemChildClick false
                    }
                    R.id.vGroupCommentContainer -> {
                        if (!UserDataUtil.getInstance().loginStatus) {
                            LoginActivity.goActivity(mActivity)
                            return@setItemChildClick true
                        }else if(bean is SimpleShortVideoTopicBean){
                            RouteProxy.goActivity(mActivity,bean.appRoute)
                            return@setItemChildClick true
                        }
                        if (bean is BaseCommunityUnitModel) {
                            // Opens the topic screen for this id with the flags shown, after the
                            // login check above has passed.
                            TopicActivity.goActivity(mActivity!!, bean.topicId, false, true)
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder(fragmentPageName())
                                    .action("点击附近动态内评论按钮")
                                    .actionParam("帖子id", bean.topicId)
                                    .isOutpoint("1")
                                    .build()
                            )
                        }
                        return@setItemChildClick true
                    }
                }

            }else if (viewType == 3){
                // nearby job
                (adapter.getItem(position) as BaseAdapterViewModel).let {
                    (it as? NearbyJobBean)?.let {
                        // A job row without a companyModel ignores the tap. getOrNull keeps a
                        // short job list safe: with one job, tapping the second title opens
                        // JobDetailActivity with an empty id.
                        it.companyModel?.let {companyModel->
                            when (childView.id) {
                                R.id.tvTitleJob1 -> JobDetailActivity.goActivity(
                                    mActivity,
                                    companyModel.jobs.getOrNull(0)?.job_id ?: "",
                                    false
                                )
                                R.id.tvTitleJob2 -> JobDetailActivity.goActivity(
                                    mActivity,
                                    companyModel.jobs.getOrNull(1)?.job_id ?: "",
                                    false
                                )
                                R.id.tvCompanyName ->{
                                    EventStatisticsUtil.onPageHit(
                                        UserTrackerModel.Builder(fragmentPageName())
                                            .action("点击附近的招聘")
                                            .isOutpoint(true)
                                            .build()
                                    )
                                    CompanyDetailActivity.goActivity(mActivity,companyModel.company_id)
                                }
                            }
                        }
                    }
                }

                return@setItemChildClick true
            }else if (viewType == 4){
                // section title
                (adapter.getItem(position) as BaseAdapterViewModel).let {
                    (it as? NearbyTitleBean)?.let {
                        // Only the ids "job" and "tie" log a hit, but every title routes through
                        // its appRoute below.
                        when(it.id){
                            "job"->{
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder(fragmentPageName())
                                        .action("点击附近招聘的更多按钮")
                                        .isOutpoint(true)
                                        .build()
                                )
                            }
                            "tie"->{
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder(fragmentPageName())
                                        .action("点击附近的研习社更多按钮")
                                        .isOutpoint(true)
                                        .build()
                                )
                            }
                        }
                        RouteProxy.goActivity(mActivity,it.appRoute)
                    }
                }
                return@setItemChildClick true
            }
            // Child taps in any other view type are left unhandled.
            return@setItemChildClick false
        }
    }

    override fun getStatisticInfo(): ArrayMap<String, String> {
        // Gives the statistic delegate the same page name that every click event here uses.
        return supportArrayMapOf("PAGE_NAME" to fragmentPageName())
    }

    private fun fragmentPageName() = "首页-附近tab"

    override fun adapterSubmitSource(data: List<TypeViewModel>, sourceType: Int?) {
        // sourceType is ignored, so each call replaces the whole feed with data.
        adapter.submitSource(data)
    }

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        // Uses only msg; the callback argument is dropped and null is passed in its place.
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeTabNearbyFragment = HomeTabNearbyFragment()
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_home_tab_nearby

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        // Combines two delegates so both the page statistics and the video auto-play helper get
        // the fragment's lifecycle events.
        return LifecycleDelegateProxy().apply {
            addDelegate(ViewPagerFragmentStatisticDelegate(this@HomeTabNearbyFragment))
            addDelegate(autoPlayHelper.lifecycleDelegate)
        }
    }

    override fun initView(root: View) {
        root.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearHeadWebViewLayoutManager(context)
            addOnScrollListener(RecyclerViewScrollListener())
            adapter = this@HomeTabNearbyFragment.adapter
            // No item animator, so resubmitting the feed does not animate changed rows.
            itemAnimator = null
            // Lets the helper watch this list and start or pause videos as rows scroll.
            autoPlayHelper.bindingRecyclerView(this)
            setHasFixedSize(true)
        }
        root.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            // The first lambda is pull-to-refresh and the second is load-more. Load-more clears
            // isRefreshing so that appended pages do not snap the list back to the top.
            setEnableRefreshAndLoadMore({
                isRefreshing = true
                presenter?.loadAllData()
            }, {
                isRefreshing = false
                presenter?.loadMoreData()
            })
            setEnableMode(true, true)
        }
        // Runs after the adapter applies an update. Example: the user is at row 40 and pulls down;
        // isRefreshing goes true, new data lands, this hook scrolls to 0 and clears the flag. A
        // later load-more page leaves the position alone.
        adapter.setOnNotifyUpdateEnd {
            if(isRefreshing){
                isRefreshing = false
                rvList?.scrollToPosition(0)
            }
        }
        initListeners()
        // The first load counts as a refresh too, so its data also resets the scroll position.
        isRefreshing = true
        presenter?.loadAllData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field and outlives the view, so it is detached here from the
        // RecyclerView being destroyed.
        rvList?.adapter = null
    }

    override fun onLoadAllDataComplete() {
        // Ends whichever spinner is active, refresh or load-more.
        vRefreshLayout?.finishRefreshOrLoadMore()
    }

    override fun initPresenter(): HomeTabNearbyProtocol.Presenter = HomeTabNearbyPresenter(this)

    override fun onHomeTabRefresh() {
        // Scrolls first, then asks the refresh layout to start a refresh.
        rvList?.scrollToPosition(0)
        vRefreshLayout?.postRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the feed is rechecked after the user returns, for example from
        // the settings page opened by view type 5.
        presenter.checkLocalPermission()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs when the pager shows or hides this tab. It prompts only on the first visible call,
        // only while the activity is not finishing, and only when permission is not yet granted.
        if (isVisibleToUser && !hasRequestedPermission) {
            val activity = mActivity?.takeIf { !it.isFinishing } ?: return
            if (PermissionManager.checkLocalPermission(activity)) return
            hasRequestedPermission = true
            PermissionManager.requestLocationPermission(activity) {
                // This runs inside the callback given to the permission request: it starts
                // location updates, and a received location makes the presenter recheck. Location
                // failures are ignored.
                BaiDuMapUtilInit.getInstance()
                    .startBaiDuMapReceiveLocationAndCheckPermission(activity, object : BaiDuMapUtilInit.LocationCallback {
                        override fun getLocation(location: BDLocation?) {
                            presenter.checkLocalPermission()
                        }

                        override fun getLocationFail(errorMsg: String?) {

                        }
                    }, false)
            }
        }
    }

    override fun topClick() {
        // Scrolls to the top only when this tab is the page the user is looking at.
        if (userVisibleHint){
            rvList?.scrollToPosition(0)
        }
    }

}
