/*
 * Shows the mall "mine" page: a membership card, order-status entries with unread badges, sign-in
 * and message entries, a head ad area, navigator ads and a strip of popular goods. initView asks
 * MinePresenter to load data and wires the refresh layout, scroll listener and click handlers. The
 * presenter answers through the MineProtocol.View callbacks, each of which clears and rebuilds its
 * own part of the view. Badge counts come from the MessageFactory singleton, and a parent fragment
 * that implements UpdateMallNavigationCount is told about cart and message counts. onResume and
 * onHiddenChanged either reload everything or refresh only the messages, depending on
 * presenter.loginedNeedUpdate.
 */
package com.cytevan.mall.view.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.widget.NestedScrollView
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.factorys.AdSenseFactory
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdSenseModel
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.header.UnifiedRefreshHeader
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.mall.R
import com.cytevan.mall.activity.MallMessageCenterActivity
import com.cytevan.mall.activity.OrderListActivity
import com.cytevan.mall.activity.PopularGoodsActivity
import com.cytevan.mall.interfaces.UpdateMallNavigationCount
import com.cytevan.mall.model.MallPopularGoodsEntryModel
import com.cytevan.mall.model.pojo.MallUserInfoPojo
import com.cytevan.mall.presenter.MinePresenter
import com.cytevan.mall.presenter.MineProtocol
import com.cytevan.mall.view.widget.MembershipCardLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.arrayMapOf
import core.support.unsafeLazy

/**
 * 商城我的
 */
class MineFragment : NewBaseMvpFragment<MinePresenter>(),MineProtocol.View, NavigationStatisticDelegate.NavigationStatisticHost,
    View.OnClickListener, OnTopClickCallback {

    /**
     * EVENT_NAME and EVENT_PARAM_KEY build the events sent by trackEntryClick. POPULAR_GOODS_COUNT
     * is the most popular-goods images the strip shows.
     */
    companion object {
        const val EVENT_NAME = "点击入口"
        const val EVENT_PARAM_KEY = "type"
        private const val POPULAR_GOODS_COUNT = 4

        /**
         * Attaches an empty Bundle, so arguments is non-null from the start.
         */
        @JvmStatic
        fun newInstance(): MineFragment = MineFragment().apply { arguments = Bundle() }
    }

    /**
     * 会员卡初始顶部外边距（含状态栏高度）
     */
    private var headerTopMargin: Int = 0

    /**
     * Makes the strip's height equal to the width of one of its four items, so each slot is
     * square. Width is the screen width minus 15dp padding on both sides and three 10dp gaps,
     * divided by 4. Example at density 3 on a 1080px screen: 1080 − 90 − 90 = 900, and 900 / 4 =
     * 225px high.
     */
    private fun setupPopularGoods(head: View) {
        val llPopularGoodsMain = head.findViewById<LinearLayout>(R.id.llPopularGoodsMain)
        val screenWidth = XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(15F) * 2 - XDensityUtil.dp2px(10F) * 3
        val itemWidth = screenWidth / 4
        val params = llPopularGoodsMain.layoutParams
        params.height = itemWidth
        llPopularGoodsMain.layoutParams = params
        // The "all" title and the strip itself send the same event and open the same page.
        head.findViewById<TextView>(R.id.tvPopularGoodsAll).setOnClickListener {
            //常购清单点击埋点
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页").action("点击常购清单").isOutpoint("1").build())
            PopularGoodsActivity.goActivity(context as Activity, "goods")
        }
        head.findViewById<LinearLayout>(R.id.llPopularGoodsMain).setOnClickListener{
            //常购清单点击埋点
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页").action("点击常购清单").isOutpoint("1").build())
            PopularGoodsActivity.goActivity(context as Activity, "goods")
        }
    }



    /**
     * Records the card's starting top margin and links pull-down movement to that margin. Also
     * fades the toolbar background in as the page scrolls.
     */
    private fun setupRefreshAndScroll(b: View) {
        val vCardLayout = b.findViewById<MembershipCardLayout>(R.id.vCardLayout)
        var params = vCardLayout.layoutParams as ViewGroup.MarginLayoutParams
        // On API 23 and above the status bar height is added, so the stored baseline includes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params.topMargin += XScreenUtil.getStatusHeight(activity)
        }
        // Stored once here and read on every header move, so the card can return to this margin.
        headerTopMargin = params.topMargin
        b.findViewById<ClassicRefreshLayout>(R.id.refreshLayout).apply {
            setEnableMode(true, false)
            findViewById<ClassicRefreshLayout>(R.id.refreshLayout).setEnableHeaderTranslationContent(false)
            lifecycleDelegate = object : BaseLifeCycleDelegate() {
                override fun onHeaderMoving(
                    header: UnifiedRefreshHeader, isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int
                ) {
                    super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)

                    // Only the drag beyond the header's own height pushes the card down. Example:
                    // with headerTopMargin 100 and headerHeight 150, offset 200 gives 100 + 50 =
                    // 150. Offset 120 gives max(0, −30) = 0, so the margin stays 100.
                    val marginTop = headerTopMargin + Math.max(0, offset - headerHeight)

                    // 随下拉偏移调整会员卡的顶部外边距
                    XViewUtil.setLayoutParamsMargin(
                        2,
                        marginTop,
                        b.findViewById<MembershipCardLayout>(R.id.vCardLayout)
                    )

                }

                override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                    super.onRefresh(refreshLayout)
                    // Pull-to-refresh reloads all data. onLoadCustomerUserDataFinish later ends
                    // the refresh state.
                    presenter.loadData()
                }
            }
        }
        // Over the first toolbar-height pixels of scrolling, the toolbar goes from transparent to
        // opaque white. Example: with height 150 and scrollY 75, alpha = 0.5 × 255 = 127. If
        // measuredHeight is 0, every scrollY passes the first branch, so the division is never
        // reached with a zero divisor.
        b.findViewById<NestedScrollView>(R.id.svUserMain).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY >= requireView().findViewById<FrameLayout>(R.id.flToolbar).measuredHeight) {
                requireView().findViewById<FrameLayout>(R.id.flToolbar).setBackgroundColor(Color.argb(255, 255, 255, 255))
            } else {
                var alpha = ((scrollY * 1f / requireView().findViewById<FrameLayout>(R.id.flToolbar).measuredHeight) * 255).toInt()
                requireView().findViewById<FrameLayout>(R.id.flToolbar).setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            }
        }
    }

    /**
     * Sends the shared entry-click event with the given label as the "type" parameter.
     */
    private fun trackEntryClick(type: String) {
        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder("商城我的页").action(EVENT_NAME)
                .actionParam(EVENT_PARAM_KEY, type)
                .build()
        )
    }

    /**
     * Created the first time showHeadAdSense needs a view. Its click listener reports the clicked
     * ad's id.
     */
    private val headAdSenseFactory: AdSenseFactory by unsafeLazy {
        AdSenseFactory.Build(context).addDefaultAdSense(0, 0).create().apply {
            this.setOnAdSenseItemListener(object : AdSenseFactory.OnAdSenseItemListener {
                override fun itemClick(v: View?, key: String?, bean: AdSenseBean?, position: Int) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页").action("点击广告位").isOutpoint("1").actionParam("id",bean!!.id).build())
                }
            })
        }
    }

    /**
     * Used only by onLoadUserNavigatorSuccess. Clicks report the item's position and its title as
     * tab_name.
     */
    private val navigatorAdSenseFactory: AdSenseFactory by unsafeLazy {
        AdSenseFactory.Build(context).addDefaultAdSense(0, 0).create().apply {
            this.setOnAdSenseItemListener(object : AdSenseFactory.OnAdSenseItemListener {
                override fun itemClick(v: View?, key: String?, bean: AdSenseBean?, position: Int) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页").action("点击底部导航").actionParam("position",bean!!.position.toString()).actionParam("tab_name",bean.title.toString()).isOutpoint("1").build())

                }
            })
        }
    }

    /**
     * Puts the tab delegate and the navigation-statistic delegate in one proxy, in that order, and
     * returns the proxy as this fragment's lifecycle delegate.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? {
        var tabFragmentDelegate = TabFragmentDelegate(this, true, true)
        var lifecycleDelegateProxy = LifecycleDelegateProxy()
        lifecycleDelegateProxy.addDelegate(tabFragmentDelegate)
        lifecycleDelegateProxy.addDelegate(NavigationStatisticDelegate(this))
        return lifecycleDelegateProxy
    }


    /**
     * The toolbar is brought to the front so it draws above the scroll content it tints. Callbacks
     * that arrive before setup finishes reach their views through view?, so starting the load
     * first is tolerated.
     */
    override fun initView(contentView: View) {
        contentView.findViewById<FrameLayout>(R.id.flToolbar)?.bringToFront()

        presenter.loadData()
        setupRefreshAndScroll(contentView)
        setupPopularGoods(contentView)
        // Gives the card the page name and action to use for its own click events.
        contentView.findViewById<MembershipCardLayout>(R.id.vCardLayout)?.apply {
            setPageHitOption(mapOf(
                "NAME" to "商城我的页",
                "ACTION" to "点击入口"
            ))
        }

        // All the entries below share the onClick dispatcher.
        contentView.findViewById<RelativeLayout>(R.id.llUnpaidOrder)?.setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(R.id.llNotReceiveOrder)?.setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(R.id.llUncommentOrder)?.setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(R.id.llAllOrder)?.setOnClickListener(this)
        contentView.findViewById<View>(R.id.vSignIn)?.setOnClickListener(this)
        contentView.findViewById<View>(R.id.vMessage)?.setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
    }

    override fun initPresenter(): MinePresenter = MinePresenter(this)

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_mine

    /**
     * Returns the same lazily built map on every call.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return statisticMap
    }

    private val statisticMap: ArrayMap<String, String> by unsafeLazy {
        arrayMapOf("PAGE_NAME" to "商城我的页")
    }

    /**
     * Every entry except back checks login first. A logged-out user is sent to LoginActivity, and
     * nothing is tracked or opened. The four order entries differ only in their label and the code
     * passed to OrderListActivity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llUnpaidOrder -> {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(activity)
                    return
                }
                trackEntryClick("待付款")
                OrderListActivity.goActivity(mActivity, 145)
            }
            R.id.llNotReceiveOrder -> {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(activity)
                    return
                }
                trackEntryClick("待收货")
                OrderListActivity.goActivity(mActivity, 146)
            }
            R.id.llUncommentOrder -> {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(activity)
                    return
                }
                trackEntryClick("待评价")
                OrderListActivity.goActivity(mActivity, 147)
            }
            R.id.llAllOrder -> {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(activity)
                    return
                }
                trackEntryClick("全部订单")
                OrderListActivity.goActivity(mActivity, 148)
            }
            R.id.vSignIn -> {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(activity)
                    return
                }
                trackEntryClick("每日签到")
                // The sign-in page address comes from online config, with the built-in address as
                // the fallback.
                val signUrl = OnlineConfigUtil.getParams(
                    context,
                    "mall_sign_coins_url",
                    "http://m.mall.example/single-page/coins/index.html"
                )
                WebActivity.goActivity(
                    this.context as Activity, null, signUrl
                )
            }
            R.id.vMessage -> {
                if (!UserDataUtil.getInstance().loginStatus) {
                    LoginActivity.goActivity(activity)
                    return
                }
                //点击消息埋点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页").action("点击消息").build())
                MallMessageCenterActivity.goActivity(mActivity)
            }
            // Back needs no login and closes the whole host activity.
            R.id.ivBack -> {
                //点击返回埋点
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城我的页").action("点击返回").build())
                activity?.finish()
            }
        }
    }

    /**
     * Skips the work when the fragment is being hidden or is not visible. When it is shown again,
     * it uses the same reload-or-messages choice as onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isVisible || hidden) {
            return
        }
        if (presenter.loginedNeedUpdate) {
            presenter.loadData()
        } else {
            presenter.updateUserMessage()
        }
    }

    /**
     * A resume while not visible does nothing. The next onHiddenChanged(false) does the refresh
     * instead.
     */
    override fun onResume() {
        super.onResume()
        if (isVisible == false) {
            return
        }
        if (presenter.loginedNeedUpdate) {
            presenter.loadData()
        } else {
            presenter.updateUserMessage()
        }
    }

    /**
     * Ends the pull-to-refresh spinner whenever the user-data load finishes, whether or not it
     * succeeded.
     */
    override fun onLoadCustomerUserDataFinish() {
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshState()
    }


    /**
     * 展示广告位
     */
    override fun showHeadAdSense(data: AdSenseGroupModel) {
        // Does nothing once the host activity is gone or finishing. Otherwise it empties the
        // container before adding views, so repeated calls do not stack duplicate ads.
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        view?.findViewById<LinearLayout>(R.id.llAdSenseMain)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.vAdSenseSpace)?.visibility = View.VISIBLE
        view?.findViewById<LinearLayout>(R.id.llAdSenseMain)?.removeAllViews()
        for (adSense in data.adsenses) {
            view?.findViewById<LinearLayout>(R.id.llAdSenseMain)
                ?.addView(headAdSenseFactory.getAdSenseView(adSense))
        }
    }

    /**
     * 隐藏广告位
     */
    override fun hideHeadAdSense() {
        view?.findViewById<LinearLayout>(R.id.llAdSenseMain)?.visibility = View.GONE
        view?.findViewById<View>(R.id.vAdSenseSpace)?.visibility = View.GONE
    }

    /**
     * 底部导航广告位
     */
    override fun onLoadUserNavigatorSuccess(adSenseModels: List<AdSenseModel>) {
        // An empty list hides both the container and its spacer. A non-empty list rebuilds the
        // container from scratch.
        view?.findViewById<LinearLayout>(R.id.llNavigators)?.removeAllViews()
        view?.findViewById<LinearLayout>(R.id.llNavigators)?.visibility =
            if (adSenseModels.isEmpty()) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.llNavigatorsSpace)?.visibility =
            if (adSenseModels.isEmpty()) View.GONE else View.VISIBLE
        if (adSenseModels.isEmpty()) {
            return
        }
        // 位置序号在所有导航广告位之间连续计数
        var index: Int = 0
        val adSenseList = adSenseModels.map {
            navigatorAdSenseFactory.getAdSenseView(it.type, it.items.map { item ->
                AdSenseBean(item.title, item.subtitle, item.cover.url, item.app_route, item.mark_image).setId(item.id).setPosition(
                    ++index)
            }, it.ratio)
        }
        // The loop variable shadows the view property, which is why this.view is used to reach the
        // fragment's root.
        for (view in adSenseList) {
            this.view?.findViewById<LinearLayout>(R.id.llNavigators)?.addView(view)
        }
    }

    override fun onLoadUserNavigatorDataNotFound() {
        view?.findViewById<LinearLayout>(R.id.llNavigators)?.removeAllViews()
        view?.findViewById<LinearLayout>(R.id.llNavigators)?.visibility = View.GONE
        view?.findViewById<View>(R.id.llNavigatorsSpace)?.visibility = View.GONE
    }

    /**
     * Fills the membership card. The cart count is then handled only when the parent implements
     * UpdateMallNavigationCount.
     */
    override fun onLoadCustomerUserDataSuccess(userInfoPojo: MallUserInfoPojo) {
        view?.findViewById<MembershipCardLayout>(R.id.vCardLayout)?.updateData(
            MembershipCardLayout.toDataBean(userInfoPojo)
        )
        //更新底部导航购物车数字
        (parentFragment as? UpdateMallNavigationCount)?.apply {
            var cartCount: Int = 0
            // A count string of "12" becomes 12. A non-numeric string, or a missing counter, cart
            // or count, becomes 0. The value is stored in MessageFactory before the parent's cart
            // badge is updated.
            userInfoPojo.counter?.cart?.count?.let {
                cartCount = it.toIntOrNull() ?: 0
            } ?: let {
                cartCount = 0
            }
            MessageFactory.getInstance().putValue(MessageType.unreadcart, cartCount)
            updateCartCount(cartCount)
        }
    }

    override fun refreshMessageHint() {
        val messageFactory: MessageFactory = MessageFactory.getInstance()

        // Each order badge is hidden when its MessageFactory count is 0, and shows the number
        // otherwise.
        view?.findViewById<TextView>(R.id.tvUnpaidOrderCount)?.apply {
            visibility = if (messageFactory.getCount(MessageType.unpaidOrder) != 0) View.VISIBLE else View.GONE
            text = messageFactory.getCount(MessageType.unpaidOrder).toString()
        }
        view?.findViewById<TextView>(R.id.tvNotReceiveOrderCount)?.apply {
            visibility = if (messageFactory.getCount(MessageType.unReceivedOrders) != 0) View.VISIBLE else View.GONE
            text = messageFactory.getCount(MessageType.unReceivedOrders).toString()
        }
        view?.findViewById<TextView>(R.id.tvUncommentOrderCount)?.apply {
            visibility = if (messageFactory.getCount(MessageType.toCommentOrders) != 0) View.VISIBLE else View.GONE
            text = messageFactory.getCount(MessageType.toCommentOrders).toString()

        }
        // This badge shows MessageFactory's total mall count rather than a single message type.
        view?.findViewById<TextView>(R.id.ivMessageHintCount)?.apply {
            val mallAllCount = messageFactory.getMallAllCount()
            visibility = if (mallAllCount == 0) View.GONE else View.VISIBLE
            text = mallAllCount.toString()
        }
        (parentFragment as? UpdateMallNavigationCount)?.updateMsgCount()
    }

    /**
     * Only hides the badges. Their text and the MessageFactory counts stay as they were, and the
     * parent is still asked to refresh its message count.
     */
    override fun clearMessageHint() {
        view?.findViewById<TextView>(R.id.tvUnpaidOrderCount)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvNotReceiveOrderCount)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvUncommentOrderCount)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.ivMessageHintCount)?.visibility = View.GONE
        (parentFragment as? UpdateMallNavigationCount)?.updateMsgCount()
    }

    /**
     * Hides the entry when there are no images. Otherwise it takes at most four images and pads
     * with blank ImageModels up to four, so the strip always has four equal-weight slots. Example:
     * 2 images give 2 visible slots and 2 blank ones.
     */
    override fun onLoadPopularGoodsEntrySuccess(entryModel: MallPopularGoodsEntryModel) {
        view?.findViewById<View>(R.id.vPopularGoodsEntry)?.visibility =
            if (entryModel.images.size == 0) View.GONE else View.VISIBLE
        val popularGoods: MutableList<ImageModel> = entryModel.images.filterIndexed { index, _ -> index < POPULAR_GOODS_COUNT }.toMutableList()
        repeat(4 - popularGoods.size) {
            popularGoods.add(ImageModel())
        }

        view?.findViewById<LinearLayout>(R.id.llPopularGoodsMain)?.removeAllViews()
        popularGoods.forEach { popularGood ->
            val view = View.inflate(context, R.layout.item_mine_popular_goods, null).apply {
                // Blank slots are INVISIBLE rather than GONE, so they keep their width and the
                // real items stay a quarter wide.
                visibility = if (popularGood.url.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                findViewById<ImageView>(R.id.ivItemPopularGoods).load(popularGood.url) {
                    roundedCorner(XDensityUtil.dp2px(3F), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
                }
            }
            requireView().findViewById<LinearLayout>(R.id.llPopularGoodsMain).addView(
                view, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1F
                )
            )
        }
    }

    /**
     * On failure the strip keeps whatever it showed before.
     */
    override fun onLoadPopularGoodsEntryFail() {
    }

    /**
     * Scrolls the page back to the top when the tab is tapped again.
     */
    override fun topClick() {
        view?.findViewById<NestedScrollView>(R.id.svUserMain)?.scrollTo(0, 0)
    }

}
