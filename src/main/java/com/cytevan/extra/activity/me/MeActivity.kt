/*
 * Builds the signed-in user's "me" page: profile header, badges, member card, ad groups,
 * navigators and an entry strip of popular goods. A shared ViewModel loads the data, and LiveData
 * observers set up in observeViewModel push each result into the views. initLoginStatus is the
 * single place that switches the page between its logged-in and logged-out layouts, and it is
 * called from the user observer, from the login EventBus event and from initView. onResume
 * refreshes the unread counts and reloads user data when the VIP type has changed. Click handling
 * is split: some entries run directly, while the rest go through a login check before goEvent
 * dispatches them.
 */
package com.cytevan.extra.activity.me

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.activity.user.MyMessageActivity
import com.cytevan.activity.user.MySettingActivity
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.core.business_center.activity.base.EnterOutEventLifecycleObserver
import com.cytevan.core.business_center.activity.base.LoadingState
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.activity.user.MyLoginListDetailActivity
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity
import com.cytevan.core.business_center.activity.user.ReviewHomeworkListActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.content.enums.UserListType
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.dialog.SystemPushDialog
import com.cytevan.core.business_center.domain.bean.GuideBoxBean
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent
import com.cytevan.core.business_center.factorys.AdSenseFactory
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.MyConfigModel
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean
import com.cytevan.core.business_center.widgets.GuideBoxView
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserMembershipCardLayout
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.Refreshing
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.activity.PopularGoodsActivity
import com.cytevan.mall.model.MallPopularGoodsEntryModel
import com.cytevan.mall.model.pojo.MallUserInfoPojo
import com.cytevan.mall.view.activity.MallOrderActivity
import com.cytevan.mall.view.activity.VoucherListActivity
import com.cytevan.mall.view.widget.MembershipCardLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.utils.UserMessageCountHelper
import com.cytevan.views.widgets.BadgePointUtil
import com.cytevan.core.support.widgets.BadgeView
import com.cytevan.views.widgets.Cell
import com.ypy.eventbus.EventBus

class MeActivity : NewBaseActivity(), View.OnClickListener {

    private val vRefreshLayout by lazy { findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout) }
    private val llGoodsEntry by lazy { findViewById<ConstraintLayout>(R.id.ll_goods_entry) }
    private val ivGoodsEntry1 by lazy { findViewById<RoundedView>(R.id.ivGoodsEntry1) }
    private val ivGoodsEntry2 by lazy { findViewById<RoundedView>(R.id.ivGoodsEntry2) }
    private val ivGoodsEntry3 by lazy { findViewById<RoundedView>(R.id.ivGoodsEntry3) }

    private val llTalent by lazy { findViewById<Cell>(R.id.ll_talent) }
    private val tvReview by lazy { findViewById<Cell>(R.id.tv_review) }

    private var guideBoxBean: GuideBoxBean? = null
    /**
     * Scoped to this activity, so the loaded LiveData values are kept across configuration
     * changes.
     */
    private val viewModel by viewModels<ViewModel>()
    private val statusBar by lazy { findViewById<View>(R.id.status_bar) }
    private val rvBanner by lazy { findViewById<RecyclerView>(R.id.me_rv_banner) }
    private val rvMenu by lazy { findViewById<RecyclerView>(R.id.me_rv_menu) }
    private val vMemberCard by lazy { findViewById<UserMembershipCardLayout>(R.id.vMemberCard) }

    /**
     * These order badges are only touched through safe calls, so while they are null every
     * order-badge update is skipped.
     */
    private var userUnPaidOrderPoint: BadgeView? = null
    private var userToCommentOrderPoint: BadgeView? = null
    private var userUnReceivedOrderPoint: BadgeView? = null

    /**
     * Created lazily on the first logged-in render and then reused, so repeated calls to
     * initLoginStatus do not stack extra badges on the message icon.
     */
    private var userContentPoint: BadgeView? = null
    private val ivMessage by lazy { findViewById<ImageView>(R.id.ivMessage) }

    /**
     * Cached results of inflating the login and no-login ViewStubs. A ViewStub can be inflated
     * only once, and its id no longer resolves afterwards, so these fields must hold the inflated
     * views for later toggles.
     */
    private var stubLogin: View? = null
    private var stubNoLogin: View? = null
    private val ivNoLoginLogo by lazy { findViewById<ImageView>(R.id.ivNoLoginLogo) }

    private val llAdSense by lazy { findViewById<LinearLayout>(R.id.ll_ad_sense) }
    private val vLineBottomAdSense by lazy { findViewById<View>(R.id.v_line_bottom_ad_sense) }

    private val llNavigators by lazy { findViewById<LinearLayout>(R.id.ll_navigators) }
    private val vGuideBox by lazy { findViewById<GuideBoxView>(R.id.vGuideBox) }
    private val tvGuideBoxTip by lazy { findViewById<TextView>(R.id.tvGuideBoxTip) }

    private val tvRecruitment by lazy { findViewById<Cell>(R.id.tvRecruitment) }
    private val tvMallCount by lazy { findViewById<TextView>(R.id.tv_mall_count) }
    private val tvCouponCount by lazy { findViewById<TextView>(R.id.tv_coupon_count) }

    /**
     * The VIP type seen at the last logged-in render, or empty after logout. onResume compares it
     * with the current value to decide whether user data must be reloaded.
     */
    private var currentVipType = ""

    override fun onCreateViewLayoutId() = R.layout.activity_me

    companion object {

        /**
         * Not const because it depends on the runtime version name, so the stored first-time flag
         * is kept separately for each app version.
         */
        val KEY_USER_IDENTITY = "USER_IDENTITY" + XAppUtil.getVersionName()
        const val PAGE_NAME = "我的页"

        fun goActivity(context: Context) {
            val intent = Intent(context, MeActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Preference key holding the last guide-box tip the user dismissed; the tip shows again
         * only when the server sends different text.
         */
        const val GUIDE_BOX_TIPS_KEY = "GUIDE_BOX_KEY:userDetail"
        /**
         * Counts at or above this value are shown as "99+" on the message badge, so 99 shows as
         * "99" and 100 shows as "99+".
         */
        const val MAX_COUNT_INTEGER = 100

        /**
         * A stateless singleton, so every ad-group factory can share the same instance. Null beans
         * are ignored, and each click is reported to both the page-hit tracker and the event
         * tracker.
         */
        object MidAdClickListener : AdSenseFactory.OnAdSenseItemListener {
            override fun itemClick(
                itemView: View?,
                type: String?,
                bean: AdSenseBean?,
                position: Int
            ) {
                bean?.let {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击中部广告组")
                            .isOutpoint("1")
                            .actionParam("id", it.id)
                            .actionParam("app_route", it.app_route)
                            .actionParam("title", it.title)
                            .build()
                    )
                    EventStatisticsUtil.onEvent(
                        "clickMidAdOnMyPage",
                        "id", it.id,
                        "app_route", it.app_route,
                        "title", it.title
                    )
                }
            }
        }

        /**
         * Shared by every navigator factory built in observeViewModel. It reports the tapped
         * item's title to both trackers and does no navigation itself.
         */
        object NavigatorClickListener : AdSenseFactory.OnAdSenseItemListener {
            override fun itemClick(
                itemView: View?,
                type: String?,
                bean: AdSenseBean,
                position: Int
            ) {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder("我的")
                        .action("点击底部导航")
                        .actionParam("name", bean.title)
                        .isOutpoint("1")
                        .build()
                )
                EventStatisticsUtil.onEvent(
                    "clickNavigatorOnMyPage",
                    "title", bean.title
                )
            }
        }
    }

    /**
     * Runs from a LiveData callback, so it bails out if the activity is already finishing. The
     * container is cleared before items are added, so a second emission replaces the group instead
     * of appending to it.
     */
    private fun addAdSenseGroup(adSenseGroup: AdSenseGroupModel) {
        if (isFinishing) return

        llAdSense.visibility = View.VISIBLE
        vLineBottomAdSense.visibility = View.VISIBLE

        llAdSense.removeAllViews()
        val adSenseFactory =
            AdSenseFactory.Build(this).addDefaultAdSense(0, 0).create()
        adSenseFactory.setOnAdSenseItemListener(MidAdClickListener)

        adSenseGroup.adsenses.forEach {
            val itemAdSenseView = adSenseFactory.getAdSenseView(it)
            if (itemAdSenseView != null) {
                llAdSense.addView(itemAdSenseView)
            }
        }
    }

    /**
     * Called when the ViewModel emits a null group. It hides both the container and its bottom
     * divider so no empty gap is left.
     */
    private fun clearAdSenseGroup() {
        if (isFinishing) return
        llAdSense.visibility = View.GONE
        vLineBottomAdSense.visibility = View.GONE
        llAdSense.removeAllViews()
    }

    /**
     * Reports an entry click under the mall "me" page name, with the entry label as the type
     * parameter.
     */
    private fun eventReport(eventEntry: String) {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页").action("点击入口").actionParam("type", eventEntry).build())
    }

    /**
     * The mall-order and coupon counters come from the local MessageFactory and are set even when
     * logged out. The per-user message count is fetched only when logged in, and its callback
     * redraws the message badge.
     */
    private fun getUnReadMsgCount() {
        setPoint(tvMallCount, MessageFactory.getInstance().getMallOrderCount())
        setPoint(tvCouponCount, MessageFactory.getInstance().getCount(MessageType.voucher))
        if (!UserDataUtil.getInstance().loginStatus) {
            return
        }
        UserMessageCountHelper.updateUserMessageCount(this, {
            initUserPoint()
        }, null)
    }

    /**
     * Audit status 2 is the only value treated as qualified, matching the check that shows this
     * cell in initLoginStatus. Every other status routes to the introduction page.
     */
    private fun handleSalesQualificationClick() {
        val user = UserDataUtil.getInstance().userData
        if (user.salesQualificationAuditStatus == 2) {
            RouteProxy.goActivity(this, "lorroro://open_wx_mini_program?userName=YOUR_MINI_PROGRAM_ID")
        } else {
            RouteProxy.goActivity(this, "lorroro://sales-leagues-introduce")
        }
    }

    /**
     * Renders whichever of the two header layouts matches the current login state and hides the
     * other. It can run many times, so every view it touches is set in both directions rather than
     * only shown.
     */
    private fun initLoginStatus() {
        if (UserDataUtil.getInstance().loginStatus) {
            currentVipType = UserDataUtil.getInstance().vipType
            // Requests the goods entry only while it is hidden. This way a re-render does not
            // reload an entry that is already visible, and after a logout hides it the next login
            // fetches it again.
            if (llGoodsEntry.visibility == View.GONE) {
                viewModel.loadGoodsEntry()
            }
            // 刷新消息红点
            viewModel.loadMessageCount()
            // 登录状态
            val viewLogin =
                stubLogin ?: findViewById<ViewStub>(R.id.stub_login).inflate()
                    .also { stubLogin = it }!!
            viewLogin.visibility = View.VISIBLE
            stubNoLogin?.visibility = View.GONE
            val userAvatarView = viewLogin.findViewById<UserAvatarView>(R.id.iv_header)
            val tvFansCount = viewLogin.findViewById<TextView>(R.id.tv_fans_count)
            val tvFollowCount = viewLogin.findViewById<TextView>(R.id.tv_follow_count)
            val tvCoinCount = viewLogin.findViewById<TextView>(R.id.tv_coin_count)
            val tvName = viewLogin.findViewById<TextView>(R.id.tv_name)
            val ivTag = viewLogin.findViewById<ImageView>(R.id.ivTag)
            val tvUpdateText = viewLogin.findViewById<TextView>(R.id.tvUpdateText)

            tvName.setOnClickListener(this)
            viewLogin.findViewById<View>(R.id.cl_user_info)!!.setOnClickListener(this)
            viewLogin.findViewById<View>(R.id.tv_fans)!!.setOnClickListener(this)
            viewLogin.findViewById<View>(R.id.tv_follow)!!.setOnClickListener(this)
            viewLogin.findViewById<View>(R.id.tv_coin)!!.setOnClickListener(this)
            viewLogin.findViewById<View>(R.id.tv_sign_in)!!.setOnClickListener(this)
            // The listener re-checks login at click time, because the view stays attached even
            // after the state changes.
            tvUpdateText.setOnClickListener {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(mActivity)
                    return@setOnClickListener
                }
                eventReport("点击升级享折扣")
                RouteProxy.goActivity(mActivity, "lorroro://vip_introduce?type=:{type}&segment=:{segment}")
            }

            val userData = UserDataUtil.getInstance().userData
            // Status 2 shows the sales-qualification cell; any other value hides it.
            val isSalesQualification = userData.salesQualificationAuditStatus == 2
            if (isSalesQualification) {
                findViewById<Cell>(R.id.tvSalesQualification).visibility = View.VISIBLE
            } else {
                findViewById<Cell>(R.id.tvSalesQualification).visibility = View.GONE
            }
            if (userData.isShow_talent_entrance) {
                llTalent.visibility = View.VISIBLE
                // The description is set only when a notice exists. With a null title it falls
                // back to empty text, and with no notice at all the previous description is left
                // unchanged.
                if (userData.newest_notice != null) {
                    llTalent.setDesc(userData.newest_notice?.title ?: "")
                }
            } else {
                llTalent.visibility = View.GONE
            }
            tvName.text = userData.nickname
            if (userData.is_teacher) {
                tvReview.visibility = View.VISIBLE
            } else {
                tvReview.visibility = View.GONE
            }
            tvFansCount.text = userData.follower_count.toString()
            tvFollowCount.text = userData.friend_count.toString()
            tvCoinCount.text = userData.coinCount.toString()
            // The count texts get the same listener as their labels, and goEvent handles each
            // count id together with its label id.
            tvFansCount.setOnClickListener(this)
            tvFollowCount.setOnClickListener(this)
            tvCoinCount.setOnClickListener(this)
            userAvatarView.setAvatar(
                userData.avatar.l.url,
                userData.hanging_mark,
                userData.verified_type,
                UserAvatarView.MaskSize.big
            )
            // One size is used for all three badge dimensions, and the badge is attached to the
            // message icon only once.
            val dp15 = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp15)
            if (userContentPoint == null) {
                userContentPoint = BadgePointUtil.getPoint(
                    mActivity,
                    ivMessage,
                    dp15,
                    dp15,
                    dp15
                )
            }
            // Redraws the message badge from the cached count. The network refresh in
            // getUnReadMsgCount redraws it again when it completes.
            initUserPoint()

            userUnPaidOrderPoint?.let {
                initOrderPoint(it, MessageType.unpaidOrder)
            }
            userUnReceivedOrderPoint?.let {
                initOrderPoint(it, MessageType.unReceivedOrders)
            }
            userToCommentOrderPoint?.let {
                initOrderPoint(it, MessageType.toCommentOrders)
            }

            // The per-version flag is set to false on the first render in which the user has no
            // identity description, and it is never reset here.
            if (userData.identity_description == null) {
                val isFirst = XSharePreferencesUtil.getBoolean(KEY_USER_IDENTITY, true)
                if (isFirst) {
                    XSharePreferencesUtil.put(KEY_USER_IDENTITY, false)
                }
            }

            //会员卡逻辑
            val userVipInfo = MallUserInfoPojo()
            userVipInfo.vip = userData.vip
            val data = MembershipCardLayout.toDataBean(userVipInfo)
            // "super" and "common" both show the tier icon and upgrade tips, and any other member
            // type hides them. The member card itself is updated in every case.
            when (data.memberType) {
                "super" -> {
                    ivTag.visibility = View.VISIBLE
                    ivTag.load(data.icon)
                    tvUpdateText.text = data.upgradeTips
                    tvUpdateText.visibility = View.VISIBLE
                }
                "common" -> {
                    ivTag.visibility = View.VISIBLE
                    ivTag.load(data.icon)
                    tvUpdateText.visibility = View.VISIBLE
                    tvUpdateText.text = data.upgradeTips
                }
                else -> {
                    ivTag.visibility = View.GONE
                    tvUpdateText.visibility = View.GONE
                }
            }
            vMemberCard.updateData(data)

            ivNoLoginLogo.visibility = View.GONE
        } else {
            // Clearing the type means the next logged-in render will record the real type again.
            currentVipType = ""
            val viewNoLogin =
                stubNoLogin ?: findViewById<ViewStub>(R.id.stub_no_login).inflate()
                    .also { stubNoLogin = it }!!
            viewNoLogin.visibility = View.VISIBLE
            stubLogin?.visibility = View.GONE
            findViewById<Cell>(R.id.tvSalesQualification).visibility = View.GONE
            // Order badges are hidden on logout so stale counts from the previous account are not
            // shown.
            userUnPaidOrderPoint?.visibility = View.GONE
            userToCommentOrderPoint?.visibility = View.GONE
            userUnReceivedOrderPoint?.visibility = View.GONE
            // Called even when logged out, so the message badge is hidden or cleared according to
            // whatever count the helper currently holds.
            initUserPoint()

            vMemberCard.clearData()

            // The login button's listener is reassigned on each logged-out render;
            // setOnClickListener replaces it, so handlers never stack.
            viewNoLogin.findViewById<View>(R.id.tvLogin)!!.setOnClickListener {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel
                        .Builder(PAGE_NAME)
                        .action("点击登录/注册按钮")
                        .isOutpoint("1")
                        .build()
                )
                LoginActivity.goActivity(this)
            }
            ivNoLoginLogo.visibility = View.VISIBLE
        }
    }

    /**
     * Restyles the badge on every call, then shows the count for the given message type only when
     * it is positive and hides it otherwise.
     */
    private fun initOrderPoint(point: BadgeView, type: MessageType) {
        point.setBackgroundResource(R.drawable.corners_pink_ring_whitebg_radius15)
        point.setTextColor(
            XResourcesUtil.getColor(com.lorroro.im.R.color.main_color)
        )
        val count = MessageFactory.getInstance().getCount(type)
        if (count > 0) {
            point.text = count.toString()
            point.visibility = View.VISIBLE
        } else {
            point.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUserPoint() {
        userContentPoint?.let {
            val count = UserMessageCountHelper.getAllUserMessageCount()
            it.setBadgeMargin(0, 7, 8, 0)
            when {
                count == 0 -> {
                    it.visibility = View.GONE
                }
                count < MAX_COUNT_INTEGER -> {
                    it.text = count.toString()
                    it.visibility = View.VISIBLE
                }
                else -> {
                    it.text = "99+"
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun observeViewModel() {

        // Any new user value triggers a full header re-render, which is how pull-to-refresh and
        // onResume reloads reach the screen.
        viewModel.user.observe(this, { initLoginStatus() })

        // While the refresh layout is already in its pull-to-refresh animation, the modal progress
        // dialog is skipped so two loaders are not shown. Any state other than LOADING dismisses
        // the dialog and ends the refresh.
        viewModel.userLoadingState.observe(this, {
            if (it === LoadingState.LOADING) {
                if (vRefreshLayout.currentState !is Refreshing) showProgressDialogLoading()
            } else {
                dismissProgressDialog()
                vRefreshLayout.finishRefreshOrLoadMore()
            }
        })

        // A null entry hides the strip; a non-null one may still be hidden if it has no images.
        viewModel.popularGoodsEntry.observe(this, {
            if (it != null) {
                updatePopularGoodsEntryView(it)
            } else {
                llGoodsEntry.visibility = View.GONE
            }
        })

        // This observer ignores the emitted value and rereads every order count from
        // MessageFactory.
        viewModel.messageCount.observe(this, {
            userUnPaidOrderPoint?.let { initOrderPoint(it, MessageType.unpaidOrder) }
            userUnReceivedOrderPoint?.let { initOrderPoint(it, MessageType.unReceivedOrders) }
            userToCommentOrderPoint?.let { initOrderPoint(it, MessageType.toCommentOrders) }
        })

        // A null group clears the ad area; a non-null group replaces its contents.
        viewModel.adSenseGroup.observe(this, {
            it?.let {
                addAdSenseGroup(it)
            } ?: kotlin.run {
                clearAdSenseGroup()
            }
        })

        // A null or empty list leaves the current navigators as they are, so an empty reload does
        // not blank the bar.
        viewModel.navigatorList.observe(this, {
            it?.takeIf { it.isNotEmpty() }?.let { list ->
                llNavigators.removeAllViews()
                llNavigators.visibility = View.VISIBLE

                val adSenseFactory =
                    AdSenseFactory.Build(this).addDefaultAdSense(0, 0).create()
                adSenseFactory.setOnAdSenseItemListener(NavigatorClickListener)
                list.forEach {
                    val itemAdSenseView = adSenseFactory.getAdSenseView(it)
                    if (itemAdSenseView != null) {
                        llNavigators.addView(itemAdSenseView)
                    }
                }
            }
        })
    }

    /**
     * Counts above 99 show "99+", counts from 1 to 99 show the number, and zero or less makes the
     * label INVISIBLE. INVISIBLE keeps the label's space, so the surrounding layout does not
     * shift.
     */
    private fun setPoint(tvCount: TextView, count: Int) {
        when {
            count > 99 -> {
                tvCount.text = "99+"
                tvCount.visibility = View.VISIBLE
            }
            count > 0 -> {
                tvCount.text = count.toString()
                tvCount.visibility = View.VISIBLE
            }
            else -> {
                tvCount.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Shows up to three thumbnails; images beyond the third are ignored. For example, two images
     * set the first two views and hide the third, and zero images hide the whole entry.
     */
    private fun updatePopularGoodsEntryView(entryModel: MallPopularGoodsEntryModel) {
        val size = entryModel.images.size
        if (size == 0) {
            llGoodsEntry.visibility = View.GONE
            return
        }
        ivGoodsEntry1.setImageURL(entryModel.images[0].url)
        ivGoodsEntry2.visibility = if (size >= 2) View.VISIBLE else View.GONE
        if (size >= 2) ivGoodsEntry2.setImageURL(entryModel.images[1].url)
        ivGoodsEntry3.visibility = if (size >= 3) View.VISIBLE else View.GONE
        if (size >= 3) ivGoodsEntry3.setImageURL(entryModel.images[2].url)
        llGoodsEntry.visibility = View.VISIBLE
    }

    /**
     * Makes the status bar transparent and sizes the placeholder view to 90% of the status bar
     * height, so 60 px becomes 54. If the height is not positive, the layout value is left as it
     * is.
     */
    override fun initData() {
        XScreenUtil.transparentStatusBar(window)

        val statusHeight = XScreenUtil.getStatusHeight()
        if (statusHeight > 0)
            statusBar.layoutParams.height = (statusHeight * 0.9).toInt()

        lifecycle.addObserver(EnterOutEventLifecycleObserver(PAGE_NAME))

        // Guarded so that a second initData call does not register twice. The matching unregister
        // is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Banner and menu adapters are built from the config once, when it arrives. No error
        // handling is overridden here, so on failure both lists stay without adapters.
        StaticDataSource.Factory.get().getMyConfig()
            .subscribe(object : RxSubscriber<MyConfigModel>() {
                override fun onNext(model: MyConfigModel) {
                    rvBanner.adapter = BannerAdapter(this@MeActivity, model.topBanner)
                    rvMenu.adapter = MenuAdapter(this@MeActivity, model.menu)
                }
            })
    }

    /**
     * Every id here is routed to onClick. Header views inside the login stub are wired separately
     * in initLoginStatus, because they exist only after inflation.
     */
    override fun initView() {
        listOf(R.id.ivSetting,
            R.id.ivMessage,
            R.id.ll_talent,
            R.id.tv_review,
            R.id.tv_send,
            R.id.tv_collection,
            R.id.ll_mall,
            R.id.ll_coupon,
            R.id.tv_send,
            R.id.ll_goods_entry,
            R.id.vMemberCard,
            R.id.vGuideBox,
            R.id.tvGuideBoxTip,
            R.id.tvSalesQualification,
            R.id.tvRecruitment).forEach { findViewById<View>(it).setOnClickListener(this) }

        vRefreshLayout.setEnableRefresh(true)
        vRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh only reloads user data. The loading-state observer then ends the refresh
        // animation.
        vRefreshLayout.lifecycleDelegate = object : BaseLifeCycleDelegate() {
            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                viewModel.loadUserData()
            }
        }

        vGuideBox.visibility = View.GONE
        tvGuideBoxTip.visibility = View.GONE
        // The guide box is shown only when the use case returns a bean for this page. Its tip
        // bubble appears only when the tip is non-empty and differs from the last dismissed tip,
        // and it is brought to front so it overlaps the neighbouring views.
        guideBoxBean = GuideBoxUseCase.Factory.get().getGuideBox("userDetail")
        guideBoxBean?.let { model ->
            vGuideBox.setData(model)
            vGuideBox.visibility = View.VISIBLE
            if (XTextUtil.isNotEmpty(model.tips) && XSharePreferencesUtil.get(GUIDE_BOX_TIPS_KEY, "") != model.tips) {
                tvGuideBoxTip.visibility = View.VISIBLE
                tvGuideBoxTip.text = model.tips
                tvGuideBoxTip.bringToFront()
            } else {
                tvGuideBoxTip.visibility = View.GONE
            }
        }
        // Observers are attached before the initial render and loads, so results emitted by these
        // calls are delivered to the views.
        observeViewModel()
        initLoginStatus()
        viewModel.loadAdSenseGroup()
        viewModel.loadUserNavigators()
        SystemPushDialog.openDialog(mActivity)
    }

    /**
     * Ids handled in the first block run without a login check. Those that return stop there; the
     * ones that fall through still reach the login-checked goEvent dispatch below.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Tapping the box opens its route if there is one, and also stores the current tip as
            // dismissed, so the bubble stays hidden until the tip text changes.
            R.id.vGuideBox -> {
                guideBoxBean?.let {
                    if (XTextUtil.isNotEmpty(it.appRoute)) {
                        RouteProxy.goActivity(mActivity, it.appRoute)
                    }
                    if (XTextUtil.isNotEmpty(it.tips)) {
                        XSharePreferencesUtil.put(GUIDE_BOX_TIPS_KEY, it.tips)
                        tvGuideBoxTip.visibility = View.GONE
                    }
                }
                return
            }
            R.id.tvGuideBoxTip -> {
                guideBoxBean?.let {
                    if (it.tips != null && it.tips.isNotEmpty()) {
                        XSharePreferencesUtil.put(GUIDE_BOX_TIPS_KEY, it.tips)
                        tvGuideBoxTip.visibility = View.GONE
                    }
                }
                return
            }
            R.id.vMemberCard -> {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel
                        .Builder(PAGE_NAME)
                        .action("点击会员引导")
                        .build()
                )
                RouteProxy.goActivity(mActivity, "lorroro://auto_vip_introduce")
                return
            }
            R.id.ivSetting -> {
                EventStatisticsUtil.onUMEvent("clickSettingButtonOnMyPage")
                MySettingActivity.goActivity(mActivity)
                return
            }
            // The mall-order and coupon entries have their own login check, which opens the target
            // screen only after a successful login.
            R.id.ll_mall -> {
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        MallOrderActivity.start(this@MeActivity)
                    }
                })
            }
            R.id.ll_coupon -> {
                eventReport("优惠券")
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        VoucherListActivity.goActivity(this@MeActivity)
                    }
                })
            }
            R.id.ll_goods_entry -> {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel
                        .Builder(PAGE_NAME)
                        .action("点击常购清单")
                        .isOutpoint("1")
                        .build()
                )
                PopularGoodsActivity.goActivity(mActivity, "goods")
            }
            R.id.tv_collection -> {
                EventStatisticsUtil.onUMEvent("clickMyCollect")
                MyLoginListDetailActivity.goActivity(mActivity, 20, "我的收藏", "")
            }
            R.id.tv_send -> {
                EventStatisticsUtil.onUMEvent("clickMyPost")
                MyLoginListDetailActivity.goActivity(mActivity, 30, "我发表的", "")
            }
        }

        // 以下入口需要登录
        fun goEvent() {
            when (v.id) {
                R.id.cl_user_info -> {
                    EventStatisticsUtil.onUMEvent("clickHeadOnMyPage")
                    // The profile route is built from the current user's uid when the click
                    // happens.
                    RouteProxy.goActivity(this@MeActivity, "lorroro://user_details?uid=${UserDataUtil.getInstance().userData.uid}")
                }
                R.id.ivMessage -> {
                    UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                        override fun LoginSuccess() {
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder(PAGE_NAME)
                                    .action("点击消息")
                                    .isOutpoint("1")
                                    .time(System.currentTimeMillis())
                                    .build()
                            )
                            EventStatisticsUtil.onUMEvent("clickMessageOnMyPage")
                            MyMessageActivity.goActivity(mActivity)
                        }
                    })
                }
                R.id.ll_talent -> {
                    EventStatisticsUtil.onUMEvent("clickTalentButtonOnMyPage")
                    WebActivity.goActivity(mActivity, null, "http://m.shop.example/#!talent", false)
                }
                R.id.tvRecruitment -> {
                    RouteProxy.goActivity(this@MeActivity, "lorroro://job_index")
                }
                R.id.tvSalesQualification -> {
                    handleSalesQualificationClick()
                }
                R.id.tv_review -> {
                    ReviewHomeworkListActivity.goActivity(mActivity)
                }
                R.id.tv_sign_in -> {
                    eventReport("每日签到")
                    // The sign-in page URL is read from online config, with a built-in default
                    // used when no value is set.
                    WebActivity.goActivity(
                        mActivity, null, OnlineConfigUtil.getParams(
                            mActivity,
                            "mall_sign_coins_url",
                            "http://m.shop.example/single-page/coins/index.html"
                        )
                    )
                }
                R.id.tv_follow, R.id.tv_follow_count -> {
                    //跳转好友列表
                    EventStatisticsUtil.onUMEvent("clickMyFriends")
                    OtherFollowerActivity.goActivity(mActivity, UserDataUtil.getInstance().userData.uid, UserListType.MyFriends)
                }
                R.id.tv_fans, R.id.tv_fans_count -> {
                    //跳转粉丝列表
                    EventStatisticsUtil.onUMEvent("clickMyFollowers")
                    OtherFollowerActivity.goActivity(mActivity, UserDataUtil.getInstance().userData.uid, UserListType.MyFollowers)
                }
                R.id.tv_coin, R.id.tv_coin_count -> {
                    val coinUrl = OnlineConfigUtil.getParams(
                        mActivity,
                        "coin_url",
                        "http://m.shop.example/#!gold"
                    )
                    eventReport("金币")
                    WebActivity.goActivity(mActivity, null, coinUrl)
                }
            }
        }

        // Every click that reaches this point is routed through the login check, and goEvent runs
        // only on success.
        UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                goEvent()
            }
        }, false)
    }

    /**
     * Unregisters the subscriber registered in initData, so the bus no longer delivers events to
     * this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called by the EventBus on login or logout. On login it fetches the goods entry if it is
     * hidden; on logout it hides the entry. In both cases it reloads the ad group and re-renders
     * the header.
     */
    fun onEvent(loginStatus: LoginStatusChangeEvent) {
        if (loginStatus.isLogin) {
            if (llGoodsEntry.visibility == View.GONE) {
                viewModel.loadGoodsEntry()
            }
        } else {
            llGoodsEntry.visibility = View.GONE
        }
        viewModel.loadAdSenseGroup()
        initLoginStatus()
        XLogUtil.log().d("onEvent: login state change, is login:${loginStatus.isLogin}")
    }

    /**
     * Runs on every return to the page, so badge counts changed on other screens are redrawn here.
     */
    override fun onResume() {
        super.onResume()
        getUnReadMsgCount()

        val identity = XRecruitmentIdentityUtil.getRecruitmentIdentity()
        when (identity) {
            0 -> {
                tvRecruitment.visibility = View.GONE
            }
            1 -> {
                tvRecruitment.visibility = View.VISIBLE
                tvRecruitment.setTitle("我的招聘")
            }
            2 -> {
                tvRecruitment.visibility = View.VISIBLE
                tvRecruitment.setTitle("我的求职")
            }
            else -> {}
        }

        // 隐藏招聘模块
        tvRecruitment.visibility = View.GONE

        // Reloads user data only when logged in and the VIP type differs from the last render. For
        // example, an upgrade made in the VIP flow triggers a reload when the user comes back, and
        // the user observer then re-renders the header.
        if (this.currentVipType != UserDataUtil.getInstance().vipType) {
            if (UserDataUtil.getInstance().loginStatus) {
                viewModel.loadUserData()
            }
        }
    }
}
