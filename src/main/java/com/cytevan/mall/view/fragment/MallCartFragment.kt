/*
 * Shows the shopping cart in a RecyclerView and turns taps on its rows, bottom bar and toolbar
 * into presenter calls, dialogs or navigation. The presenter owns the cart data, and the adapter
 * is given the presenter's list once. The presenter then drives this screen through the View
 * methods (updateBottomView, toggleAddonTip, toggleCouponIcon, toggleVipTip,
 * updateStraightDownPriceView, showEmptyCartView and the rest). The editMode flag decides which
 * bottom-bar controls are visible. The cached visibility fields let toggleEditMode restore
 * whatever the presenter last asked for when edit mode ends. Spec changes go through either a
 * reusable dialog or a separate activity, whose result comes back through onActivityResult with
 * request code 667.
 */
package com.cytevan.mall.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.content.intents.GoodsRecommendIntent
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.ChatUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.VerticalImageSpan
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.mall.R
import com.cytevan.mall.content.enum_.EditSpecMode
import com.cytevan.mall.fragment.GoodsRecommendFragment
import com.cytevan.mall.interfaces.UpdateMallNavigationCount
import com.cytevan.mall.model.pojo.CartPromotionInfoPojo
import com.cytevan.mall.model.pojo.CartUnitPojo
import com.cytevan.mall.presenter.MallCartPresenter
import com.cytevan.mall.presenter.MallCartProtocol
import com.cytevan.mall.util.GoodsSpecHelper
import com.cytevan.mall.view.activity.ColorSpecSelectionActivity
import com.cytevan.mall.view.adapter.MallCartAdapter
import com.cytevan.mall.view.bean.cart.BottomBarBean
import com.cytevan.mall.view.bean.cart.CartCombineBottomBean
import com.cytevan.mall.view.bean.cart.CartCombineGoodsBean
import com.cytevan.mall.view.bean.cart.CartGoodsBean
import com.cytevan.mall.view.bean.cart.CartGoodsExtraBean
import com.cytevan.mall.view.bean.cart.CartPromotionGiftBean
import com.cytevan.mall.view.bean.cart.CartSecondCombinePromotionBarBean
import com.cytevan.mall.view.bean.cart.CartSecondPromotionBarBean
import com.cytevan.mall.view.bean.cart.CartTopPromotionBarBean
import com.cytevan.mall.view.dialog.CartSelectPromotionDialog
import com.cytevan.mall.view.dialog.CouponDialog
import com.cytevan.mall.view.dialog.GiftDialog
import com.cytevan.mall.view.dialog.GoodsDetailPopup
import com.cytevan.mall.view.dialog.SelectSpecDialog
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_mall_cart.*
import kotlin.Lazy

/**
 * Acts as the presenter's View and as the single click listener for the toolbar, bottom bar and
 * banner views, dispatching on view id in onClick; also answers top-tab taps through topClick.
 */
class MallCartFragment : NewBaseMvpFragment<MallCartPresenter>(), MallCartProtocol.View, NavigationStatisticDelegate.NavigationStatisticHost, View.OnClickListener, OnTopClickCallback {

    /**
     * Inflated only when the user is logged out; see updateLoginTipView.
     */
    private var loginTipStub: ViewStub? = null
    /**
     * Stays null until loginTipStub is inflated, and that null check is what keeps the stub from
     * being inflated twice.
     */
    private var loginTipLayout: FrameLayout? = null
    /**
     * Inflated on the first toggleCouponIcon call that shows the coupon; toggleVipTip also
     * rewrites its layout rules.
     */
    private var vsCouponIcon: ViewStub? = null
    private var rvCart: RecyclerView? = null
    private var adapter: MallCartAdapter? = null
    /**
     * Starts disabled and dimmed in initView; only updateBottomView enables it.
     */
    private var tvSubmit: TextView? = null
    private var tvDelete: TextView? = null
    private var removeToCollectView: TextView? = null
    private var refreshLayout: BaseRefreshLayout? = null
    private var tvStraightDownTip: TextView? = null
    private var tvAddonTip: TextView? = null
    private var vipTipsLayout: RelativeLayout? = null
    private var selectAllBox: CheckBox? = null
    private var detailView: TextView? = null
    /**
     * Kept only so the add-on tip click can send it as a statistics parameter.
     */
    private var addonTitle: String? = null
    private var appBar: AppBarLayout? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * false means checkout mode and true means edit mode; several click branches are skipped while
     * it is true, and toggleEditMode is the only place it changes.
     */
    private var editMode = false
    private var editMenuView: TextView? = null
    private var emptyView: LinearLayout? = null
    /**
     * Target of the add-on tip click; set only when toggleAddonTip shows the tip.
     */
    private var addonRoute: String? = null
    /**
     * Last coupon visibility requested by the presenter, reapplied when edit mode ends; the
     * initial 0 equals View.VISIBLE but has no effect while couponLayout is null.
     */
    private var couponIconVisibility: Int = 0
    /**
     * Only used to pick the coupon type reported in the coupon click statistics event.
     */
    private var couponIsDiscount: Boolean = false
    /**
     * Null until vsCouponIcon is inflated; toggleCouponIcon uses that null check to inflate only
     * once.
     */
    private var couponLayout: FrameLayout? = null
    private var couponBackgroundView: ImageView? = null
    private var couponView: TextView? = null
    /**
     * Last add-on tip visibility requested by toggleAddonTip, reapplied by toggleEditMode when
     * leaving edit mode.
     */
    private var addonTipVisibility: Int = 0
    /**
     * Built on first use and then reused for every single-mode and combine spec edit;
     * openSpecSelector resets it and sets the mode on each open, and it needs mActivity non-null
     * at first access.
     */
    private val selectSpecDialogLazy: Lazy<SelectSpecDialog> = unsafeLazy { SelectSpecDialog(mActivity!!, EditSpecMode.single) }
    /**
     * True when the fragment sits inside the mall index; this changes the lifecycle delegates,
     * what a re-show reloads, and what the detail popup is told.
     */
    private var fromMallIndex = false
    private var vipRoute: String? = null
    private var menuServiceView: ImageView? = null
    private var vipTipView: TextView? = null
    private var vipTipIcon: ImageView? = null
    /**
     * Created on first request; the same map instance is returned by every getStatisticInfo call.
     */
    private val statisticMapLazy: Lazy<ArrayMap<String, String>> = unsafeLazy { ArrayMap<String, String>() }
    private var vipTitle: String? = null

    /**
     * Copied from the last BottomBarBean so toggleEditMode can restore the VIP label when edit
     * mode ends.
     */
    private var showVipLabel: Boolean = false
    /**
     * Copied from the last BottomBarBean so toggleEditMode can restore the detail button when edit
     * mode ends.
     */
    private var showDetail: Boolean = false

    companion object {
        private const val FROM_MALL_INDEX_KEY = "from_mall_index"
        /**
         * Used both as the action bar title and as the page name of every statistics event sent
         * here.
         */
        private const val CART_TITLE = "购物车"
        /**
         * Wait before updateStraightDownPriceView decides whether to expand the app bar, so the
         * list has time to lay out first.
         */
        private const val SCROLL_DELAY_MS = 400
        /**
         * Size passed to XTextUtil.setSizeText for the single styled character of the coupon
         * label.
         */
        private const val COUPON_TEXT_SIZE = 11

        /**
         * These three keys are written into the bundle passed to ColorSpecSelectionActivity and
         * read back from the result in onActivityResult, so both sides must use the same
         * constants.
         */
        private const val CART_UNIT_ID_KEY = "KEY_COLOR_CART_UNIT_ID"
        private const val IS_COMBINE_KEY = "KEY_IS_COMBINE"
        private const val ITEM_POSITION_KEY = "KEY_ITEM_POSITION"

        /**
         * Stores the mall-index flag in the arguments so onCreate can restore it after the
         * fragment is recreated.
         */
        @JvmStatic fun newInstance(fromMallIndex: Boolean): MallCartFragment {
            val fragment = MallCartFragment()
            val bundle = Bundle()
            bundle.putBoolean(FROM_MALL_INDEX_KEY, fromMallIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reads the mall-index flag before calling super.onCreate, so any base-class setup that runs
     * during that call already sees the right value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            fromMallIndex = it.getBoolean(FROM_MALL_INDEX_KEY, false)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?) = R.layout.fragment_mall_cart

    /**
     * Only the mall-index variant gets tab behaviour and navigation statistics; a standalone cart
     * returns no delegate.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? {
        if (fromMallIndex) {
            return LifecycleDelegateProxy().run {
                addDelegate(TabFragmentDelegate(this@MallCartFragment, false, true))
                addDelegate(NavigationStatisticDelegate(this@MallCartFragment))
                this
            }
        }
        return null
    }

    /**
     * Runs in this order: bind views, start with a disabled submit button, wire the listeners,
     * attach the adapter to presenter.adapterData, then load the cart and coupons only for a
     * logged-in user.
     */
    override fun initView(contentView: View) {
        supportActionBar?.title = CART_TITLE

        loginTipStub = contentView.findViewById(R.id.vsLoginTip)
        rvCart = contentView.findViewById(R.id.rvCart)
        tvSubmit = contentView.findViewById(R.id.tvSubmit)
        tvDelete = contentView.findViewById(R.id.tvDelete)
        removeToCollectView = contentView.findViewById(R.id.tvRemoveToCollect)
        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        tvStraightDownTip = contentView.findViewById(R.id.tvStraightDownTip)
        appBar = contentView.findViewById(R.id.vAppBar)
        tvAddonTip = contentView.findViewById(R.id.tvAddonTip)
        emptyView = contentView.findViewById(R.id.llEmpty)
        vsCouponIcon = contentView.findViewById(R.id.vsCouponIcon)
        editMenuView = contentView.findViewById(R.id.tvMenuEdit)
        menuServiceView = contentView.findViewById(R.id.ivMenuService)
        vipTipView = contentView.findViewById(R.id.tvVipTips)
        vipTipIcon = contentView.findViewById(R.id.ivVipTip)
        vipTipsLayout = contentView.findViewById(R.id.rlVipTips)
        selectAllBox = contentView.findViewById(R.id.cbAll)
        detailView = contentView.findViewById(R.id.tvDetail)

        // Submit begins dimmed and inert until the presenter reports a submittable selection
        // through updateBottomView.
        tvSubmit?.setTextColor(XResourcesUtil.getColor(R.color.white_50))
        tvSubmit?.isEnabled = false
        tvSubmit?.isClickable = false

        vipTipsLayout?.setOnClickListener(this)
        selectAllBox?.setOnClickListener(this)
        tvSubmit?.setOnClickListener(this)
        tvAddonTip?.setOnClickListener(this)
        tvStraightDownTip?.setOnClickListener(this)
        editMenuView?.setOnClickListener(this)
        menuServiceView?.setOnClickListener(this)
        detailView?.setOnClickListener(this)
        removeToCollectView?.setOnClickListener(this)
        tvDelete?.setOnClickListener(this)
        // The adapter receives presenter.adapterData only here; onLoadCartSuccess just calls
        // notifyDataSetChanged, so later rows appear only if this same list reflects them.
        adapter = MallCartAdapter(mActivity!!)
        adapter?.submitList(presenter.adapterData)

        layoutManager= LinearLayoutManager(mActivity)
        rvCart?.layoutManager = layoutManager
        rvCart?.adapter = adapter
        // All item animation durations are zeroed and change animations turned off, so count and
        // check updates redraw rows in place.
        rvCart?.itemAnimator?.run {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // This scroll listener sits inside the run block, so it is attached only when the
            // RecyclerView has an item animator.
            rvCart?.addOnScrollListener(RecyclerViewScrollListener())
        }

        // Attaches the fragment as the click listener of the coupon layout once it is inflated, so
        // taps on it reach onClick.
        vsCouponIcon?.setOnInflateListener { stub, inflated ->
            if (inflated == null) return@setOnInflateListener
            inflated.setOnClickListener(this)
        }

        // Pull-to-refresh reloads the whole cart with the same "current" argument used at startup.
        refreshLayout?.setEnableMode(true, false)
        refreshLayout?.setEnableRefreshAndLoadMore({
            presenter.getCart("current")
        })

        // A logged-out user gets the empty cart view and no cart or coupon request.
        if (!UserDataUtil.getInstance().loginStatus) {
            showEmptyCartView()
        } else {
            presenter.getCart("current")
            presenter.getCouponConfigAndList()
        }

        // viewType: 0 top promotion bar, 1 promotion gift, 2 single goods, 3 second promotion bar,
        // 4 goods extra bar, 5 invalid goods bar, 6 combine goods, 7 combine promotion bar, 8 combine bottom bar
        adapter?.setItemChildClick { viewType, position, adapter, view, extra ->
            when (viewType) {
                // Top promotion bar: outside edit mode, logs the tap and shows level 4 gift data
                // for the bar's promotion.
                0 -> {
                    if (!editMode) {
                        (adapter.getItem(position) as? CartTopPromotionBarBean)?.let { topBean ->
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击title")
                                .actionParam("level", "4级").actionParam("type", topBean.tag).isOutpoint("1").build())
                            showPromotionGift(presenter?.getGiftData(4, topBean.promotionId))
                        }
                    }
                }
                // Promotion gift row: a non-empty appRoute is opened, otherwise the goods detail
                // page; the early return skips the detail fallback.
                1 -> {
                    if (!editMode) {
                        (adapter.getItem(position) as? CartPromotionGiftBean)?.let { bean ->
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击赠品").actionParam("level", bean.level)
                                .actionParam("spec_id", bean.specId.toString()).isOutpoint("1").build())
                            if (bean.appRoute.isNotEmpty()) {
                                RouteProxy.goActivity(mActivity, bean.appRoute)
                                return@setItemChildClick false
                            }
                            RouteUtil.gotoGoodsDetail(mActivity, bean.goodsId.toString(), "", 0, "")
                        }
                    }
                }
                // Single goods row; the ivCheck tap works in both modes, while the background tap
                // only navigates outside edit mode.
                2 -> {
                    (adapter.getItem(position) as? CartGoodsBean)?.apply {
                        val cartItemId = this.id
                        when (view.id) {
                            R.id.ivCheck -> {
                                presenter?.selectedCartUnit(promotionId, id)
                            }
                            R.id.vBg -> {
                                if (!editMode) {
                                    // Empty route falls back to the goods detail page by goodsId;
                                    // otherwise the row's own route is opened.
                                    if (route.isEmpty()) {
                                        RouteUtil.gotoGoodsDetail(mActivity, goodsId.toString(), "", 0, "")
                                        return@setItemChildClick false
                                    }
                                    RouteProxy.goActivity(mActivity, route)
                                }
                            }
                            // Passing -1 as itemPosition marks a non-combine item, and
                            // openSpecSelector derives isCombine from that.
                            R.id.tvSpecEdit -> {
                                openSpecSelector(cartItemId, -1, 0)
                            }
                            // The new count arrives in the extra map under CHANGE_GOODS_COUNT; a
                            // missing or non-Long value sends nothing.
                            R.id.vAddSubtract -> {
                                val count = extra.get("CHANGE_GOODS_COUNT") as? Long
                                if (count != null) {
                                    presenter?.changeItemCount(cartItemId, count)
                                }
                            }
                        }
                    }
                }
                // Group bar: the checkbox sends the opposite of the flag for the current mode, so
                // edit selection and checkout selection stay separate; for example, in edit mode
                // with isEditChecked false it sends true.
                3 -> {
                    (adapter.getItem(position) as? CartSecondPromotionBarBean)?.apply {
                        when (view.id) {
                            R.id.cbGroup -> {
                                presenter?.selectedGroup(promotionId, if (editMode) !isEditChecked else !isChecked)
                            }
                            // Bar taps outside edit mode show level 2 gift data for the group's
                            // promotion.
                            R.id.clBar -> {
                                if (!editMode) {
                                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击title")
                                        .actionParam("level", "2级").actionParam("type", tag).isOutpoint("1").build())
                                    showPromotionGift(presenter?.getGiftData(2, promotionId))
                                }
                            }
                        }
                    }
                }
                // Goods extra bar, handled only outside edit mode: the gift part shows level 1
                // gift data, and the promotion part offers the cart unit's selectable promotions.
                4 -> {
                    if (!editMode) {
                        (adapter.getItem(position) as? CartGoodsExtraBean)?.let { extraBean ->
                            when (view.id) {
                                R.id.clGift -> {
                                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击赠品条查看赠品")
                                        .actionParam("text", extraBean.giftText).build())
                                    showPromotionGift(presenter?.getGiftData(1, extraBean.giftPromotionId))
                                }
                                R.id.clPromotion -> {
                                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击修改促销")
                                        .actionParam("type", extraBean.promotionTag).build())
                                    showPromotionSelectDialog(presenter?.getCartUnitPromotion(extraBean.cartUnitId))
                                }
                            }
                        }
                    }
                }
                // Any tap on the invalid goods bar asks before clearing every invalid item.
                5 -> {
                    showClearInvalidDialog()
                }
                // Combine goods row; both spec views open the selector with the row's itemPosition
                // and promotionId, so the selector treats it as a combine edit.
                6 -> {
                    (adapter.getItem(position) as? CartCombineGoodsBean)?.apply {
                        val cartUnitId = this.id
                        when (view.id) {
                            R.id.vBg -> {
                                if (!editMode) {
                                    if (route.isEmpty()) {
                                        RouteUtil.gotoGoodsDetail(mActivity, goodsId.toString(), "", 0, "")
                                        return@setItemChildClick false
                                    }
                                    RouteProxy.goActivity(mActivity, route)
                                }
                            }
                            R.id.llSpecColor -> {
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击修改规格")
                                    .actionParam("goods_id", goodsId.toString()).isOutpoint("1").build())
                                openSpecSelector(cartUnitId, itemPosition, promotionId)
                            }
                            R.id.tvSelectSpec -> {
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击修改规格")
                                    .actionParam("goods_id", goodsId.toString()).isOutpoint("1").build())
                                openSpecSelector(cartUnitId, itemPosition, promotionId)
                            }
                        }
                    }
                }
                // Combine promotion bar: its checkbox selects through selectedCartUnit with the
                // bar's cartUnitId, not through selectedGroup as the plain group bar does.
                7 -> {
                    (adapter.getItem(position) as? CartSecondCombinePromotionBarBean)?.apply {
                        when (view.id) {
                            R.id.cbGroup -> {
                                presenter?.selectedCartUnit(promotionId, cartUnitId)
                            }
                            R.id.tvTip -> {
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击更多组合").isOutpoint("1").build())
                                RouteProxy.getInstance().routeTo(mActivity, tipRoute)
                            }
                        }
                    }
                }
                // Combine bottom bar: a count change is applied to the whole combine cart unit.
                8 -> {
                    (adapter.getItem(position) as? CartCombineBottomBean)?.apply {
                        when (view.id) {
                            R.id.vAddSubtract -> {
                                val count = extra.get("CHANGE_GOODS_COUNT") as? Long
                                if (count != null) {
                                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击修改组合数量")
                                        .build())
                                    presenter?.changeItemCount(cartUnitId, count)
                                }
                            }
                        }
                    }
                }
            }
            // Every path through the child-click handler returns false.
            return@setItemChildClick false
        }
        // Long press is handled only outside edit mode, and always returns true.
        adapter?.setItemLongClick { viewType, position, adapter, _ ->
            if (!editMode) {
                when (viewType) {
                    2 -> {
                        (adapter.getItem(position) as? CartGoodsBean)?.let {
                            // A single item offers collect or delete with its own goods id and
                            // cart id.
                            showCollectOrDeleteDialog(arrayListOf(it.goodsId.toString()), arrayListOf(it.id.toString()), it.isFormula)
                        }
                    }
                    6 -> {
                        (adapter.getItem(position) as? CartCombineGoodsBean)?.let {
                            val cartUnit = presenter?.getCartUnit(it.id)
                            // Collects the goodsId of the first item in each cart item of the
                            // unit; for example, cart items whose first items have goodsId 11 and
                            // 12 give ["11", "12"], and cart items with no items are skipped.
                            val goodsIds = cartUnit?.cartItems?.mapNotNull { cartItem ->
                                cartItem.items?.getOrNull(0)?.item?.goodsId?.toString()
                            }
                            // Combine units are never treated as formula items here, so collecting
                            // them is not blocked.
                            showCollectOrDeleteDialog(goodsIds ?: emptyList(), arrayListOf(it.id.toString()), false)
                        }
                    }
                }
            }
            return@setItemLongClick true
        }

        // Re-enables nested scrolling once scrolling stops while the app bar is shown;
        // scrollToPosition turns it off before jumping.
        rvCart?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (appBar != null && appBar?.visibility == View.VISIBLE) {
                        rvCart?.isNestedScrollingEnabled = true
                    }
                }
            }
        })
    }

    /**
     * The login tip is refreshed on every resume, but data is refreshed only when the fragment is
     * not hidden.
     */
    override fun onResume() {
        super.onResume()
        updateLoginTipView()
        if (isVisible) {
            presenter?.updateData()
        }
    }

    /**
     * On re-show, the mall-index variant with a logged-in user reloads the whole cart; every other
     * case only calls updateData.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateLoginTipView()
            if (fromMallIndex && UserDataUtil.getInstance().loginStatus) {
                presenter?.getCart("current")
            } else {
                presenter?.updateData()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivMenuService -> ChatUtil.startMallChat(mActivity)
            R.id.flLoginTip -> LoginActivity.goActivity(mActivity)
            R.id.tvMenuEdit -> {
                toggleEditMode()
            }
            R.id.cbAll -> {
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // already the new state that is sent.
                presenter?.changeAllChecked(selectAllBox?.isChecked == true)
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击全选").actionParam("result", if (selectAllBox?.isChecked == true) "选中" else "未选中").build())
            }
            // Both cancel and dismiss ask the presenter to check whether coupon data is stale,
            // skipped while the activity is finishing; a cancelled dialog is also dismissed, so
            // the check can run twice.
            R.id.flCouponContainer -> {
                val couponDialog = CouponDialog(mActivity!!, presenter.couponDialogPresenter, CART_TITLE)

                couponDialog.setOnCancelListener {
                    if (mActivity!!.isFinishing) return@setOnCancelListener
                    presenter.checkCouponConfigAndListStale()
                }

                couponDialog.setOnDismissListener {
                    if (mActivity!!.isFinishing) return@setOnDismissListener
                    presenter.checkCouponConfigAndListStale()
                }

                couponDialog.show()

                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击领券浮窗")
                        .actionParam("type", if (couponIsDiscount) "满折券" else "满减券").build())
            }
            R.id.tvStraightDownTip -> {
                // When no item is fully visible, the call returns -1; with no layout manager, both
                // values fall back to 0 and the branch below returns early.
                val lastVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                val itemCount = layoutManager?.itemCount ?: 0
                // Already scrolled to the end of the list
                if (itemCount == lastVisibleItemPosition || itemCount - 1 == lastVisibleItemPosition) {
                    return
                }
                presenter?.handleStraightDownTipClick()
            }
            R.id.tvAddonTip -> {
                RouteProxy.getInstance().routeTo(mActivity, addonRoute)
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击运费凑单引导").actionParam("type", addonTitle).isOutpoint("1").build())
            }
            // Submit, delete and collect all act on whatever selection the presenter holds for the
            // current mode.
            R.id.tvSubmit -> {
                presenter?.submitCart()
            }
            R.id.tvDelete -> {
                presenter?.batchDelete()
            }
            R.id.tvRemoveToCollect -> {
                presenter?.batchCollect()
            }
            R.id.rlVipTips -> {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击会员引导").actionParam("text", vipTitle).isOutpoint("1").build())
                RouteProxy.goActivity(mActivity, vipRoute)
            }
            // Shows the price detail and gifts from presenter.cartData, with empty lists when
            // absent, and keeps detailView selected until the popup is dismissed.
            R.id.tvDetail -> {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击明细").build())
                GoodsDetailPopup(mActivity!!, fromMallIndex, presenter?.cartData?.priceDetail
                        ?: emptyList(), presenter?.cartData?.gifts ?: emptyList()).apply {
                    // With NO_GRAVITY the popup is placed at x 0 and y 100 in window coordinates.
                    showAtLocation(detailView, Gravity.NO_GRAVITY, 0, 100)

                    setOnDismissListener {
                        detailView?.isSelected = false
                    }

                    detailView?.isSelected = true
                }
            }
        }
    }

    /**
     * Only the confirming button removes the invalid group; the other button does nothing.
     */
    private fun showClearInvalidDialog() {
        XAlertDialogUtil.myAlertDialog(mActivity, "是否清空全部已失效的商品", "取消", null, "清空", XAlertDialogUtil.Callback {
            presenter?.removeInvalidGroup()
        })
    }

    /**
     * Formula items cannot be collected and only get a toast, while deletion is allowed for every
     * item.
     */
    private fun showCollectOrDeleteDialog(goodsIds: List<String>, cartIds: List<String>, isFormula: Boolean) {
        XAlertDialogUtil.simpleBaseDialog(mActivity, "", "移入收藏夹", {
            if (isFormula) {
                XToastUtil.showToast("私人订制开店进货套装不支持收藏")
            } else {
                presenter?.collectCartItems(goodsIds, cartIds, isFormula)
            }
        }, "删除", {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击删除").build())
            presenter?.deleteCartItems(cartIds)
        })
    }

    /**
     * Flips editMode, then reapplies each bottom control's visibility. Controls the presenter also
     * controls take their cached value (showVipLabel, showDetail, addonTipVisibility,
     * couponIconVisibility) so leaving edit mode restores them.
     */
    private fun toggleEditMode() {
        editMode = !editMode

        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("点击完成").build())

        editMenuView?.text = if (editMode) "完成" else "编辑"
        // Edit mode starts with select-all unchecked; returning to checkout shows the presenter's
        // selectAllStatus.
        selectAllBox?.isChecked = if (!editMode) presenter.selectAllStatus else false
        tvTotalPriceText?.visibility = if (editMode) View.GONE else View.VISIBLE
        tvTotalPrice?.visibility = if (editMode) View.GONE else View.VISIBLE
        tvDiscount?.visibility = if (editMode) View.GONE else View.VISIBLE
        tvCartEdit?.visibility = if (editMode) View.VISIBLE else View.GONE
        removeToCollectView?.visibility = if (editMode) View.VISIBLE else View.GONE
        ivVipLabel?.visibility = if (editMode || !showVipLabel) View.GONE else View.VISIBLE
        detailView?.visibility = if (editMode || !showDetail) View.GONE else View.VISIBLE
        tvSubmit?.visibility = if (editMode) View.GONE else View.VISIBLE
        tvDelete?.visibility = if (editMode) View.VISIBLE else View.GONE
        tvAddonTip?.visibility = if (editMode) View.GONE else addonTipVisibility
        couponLayout?.visibility = if (editMode) View.GONE else couponIconVisibility

        // The presenter is told last, after the views already reflect the new mode.
        presenter?.changeCartMode(editMode)
    }

    /**
     * An itemPosition of -1 means a single item and any other value means the index of a cart item
     * inside a combine unit. The method builds a GoodsSpecBean plus one GoodsColorItemModel per
     * item, then opens a dialog for specMode 0 or an activity for specMode 1. Any other specMode,
     * or a missing cart item, opens nothing.
     */
    private fun openSpecSelector(cartItemId: Int, itemPosition: Int, promotionId: Int) {
        val cartItem = presenter?.getCartItem(cartItemId, if (itemPosition != -1) itemPosition else null)
        val isCombine = itemPosition != -1
        if (cartItem != null) {
            val datas = arrayListOf<GoodsColorItemModel>()
            // Holds the current item id (the first item for a combine), captured by the dialog
            // listener to tell whether the user picked a different one.
            var item_id = ""
            val tempGoodsSpecBean = GoodsSpecHelper.GoodsSpecBean().apply {
                saleMode = "common"
                editMode = true
                if (isCombine) {
                    goodsId = cartItem.items?.getOrNull(0)?.item?.goodsId.toString()
                    specMode = cartItem.specSelectMode
                    this.promotionId = promotionId
                    item_id = cartItem.items?.getOrNull(0)?.item?.itemId.toString()
                    // Each item of the combine cart item becomes one entry with its id, count,
                    // image, names and stock; a missing stock becomes 0.
                    cartItem.items?.forEach {
                        val temp = GoodsColorItemModel().apply {
                            this.item_id = it.item?.itemId.toString()
                            count = it.count
                            image = it.item?.image
                            spec_name = it.item?.specName ?: ""
                            name = it.item?.name ?: ""
                            stock = it.item?.stock ?: 0L
                        }
                        datas.add(temp)
                    }
                    combineGoodsId = cartItem.combineGoodsId ?: ""
                } else {
                    goodsId = cartItem.item?.goodsId.toString()
                    specMode = cartItem.item?.specSelectMode ?: 0
                    item_id = cartItem.item?.itemId.toString()
                    val temp = GoodsColorItemModel().apply {
                        this.item_id = cartItem.item?.itemId.toString()
                        count = cartItem.count
                        image = cartItem.item?.image
                        spec_name = cartItem.item?.specName ?: ""
                        name = cartItem.item?.name ?: ""
                        stock = cartItem.item?.stock ?: 0L
                    }
                    datas.add(temp)
                }
            }

            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).action("打开规格选择器").actionParam("goods_id", tempGoodsSpecBean.goodsId).isOutpoint("1").build())

            when (tempGoodsSpecBean.specMode) {
                0 -> {
                    val dialog = getSelectSpecDialog()
                    dialog.reset()
                    dialog.setEditSpecMode(if (isCombine) EditSpecMode.combine else EditSpecMode.single)
                    dialog.updateData(tempGoodsSpecBean)
                    dialog.setOnSelectedListener(object : SelectSpecDialog.OnSelectedListener {
                        override fun onSelectedSpec(newItemId: String, newGoodsItem: GoodsItemModel?, count: Int) {
                            // Only a real change is submitted: the same id or "0" is ignored.
                            if (item_id != newItemId && newItemId != "0") {
                                if (isCombine) {
                                    // For a combine, the previous item id is replaced by a single
                                    // new (id, count) pair.
                                    presenter?.editCartItemCombineGoodsSpec(cartItemId, listOf(item_id), listOf(Pair(newItemId, count)))
                                } else {
                                    presenter?.editCartItemSpec(cartItemId, newItemId)
                                }
                            }
                        }

                        // Suit selection has no effect in the cart.
                        override fun onSelectedSuit(goodsId: String, itemId: String, saleMode: Int?) {}

                    })
                    // Opens with the current item id preselected.
                    dialog.show(item_id)
                }

                // The bundle travels with the activity call, and onActivityResult reads these keys
                // back from its KEY_EXTRA_DATA bundle to find the cart unit again.
                1 -> {
                    val bundle = Bundle().apply {
                        putInt(CART_UNIT_ID_KEY, cartItemId)
                        putBoolean(IS_COMBINE_KEY, isCombine)
                        putInt(ITEM_POSITION_KEY, itemPosition)
                    }
                    ColorSpecSelectionActivity.goActivityForResult(
                            mActivity!!,
                            tempGoodsSpecBean,
                            if (datas.any { it.stock < 1 } || datas.isEmpty()) null else ArrayList(datas),
                            if (isCombine) EditSpecMode.combine else EditSpecMode.single,
                            isCombine && !datas.any { it.stock < 1 },
                            bundle
                    )
                }
            }
        }
    }

    /**
     * Does nothing for a null promotion or an empty route; the gift route literal opens the gift
     * picker, and any other route is navigated to.
     */
    private fun showPromotionGift(promotion: CartPromotionInfoPojo?) {
        if (promotion == null) return
        if (promotion.appRoute.isNullOrEmpty()) return

        if (promotion.appRoute == "lorroro://show_gift") {
            GiftDialog.create(mActivity!!, promotion.gifts ?: emptyList(), promotion.title
                    ?: "", object : GiftDialog.OnGiftConfirmListener {

                override fun onGiftConfirm(ids: List<Int>, level: Int) {
                    XLogUtil.log().i("[GiftDialog] onGiftConfirm : " + ids + " level : " + level)
                    // The confirmed gift ids are sent with the promotion's id, not with a cart
                    // unit id.
                    presenter?.editCartGift(promotion.id, ids)
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).pageParam("打开查看赠品picker").action("点击确认领取").actionParam("level", level.toString()).isOutpoint("0").build())
                }

                override fun onGiftClicked(giftId: Int, level: Int, specId: Int) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(CART_TITLE).pageParam("打开查看赠品picker").action("点击赠品").actionParam("level", level.toString()).actionParam("spec_id", specId.toString()).isOutpoint("1").build())
                }

            }).show()
        } else {
            RouteProxy.goActivity(mActivity, promotion.appRoute)
        }
    }

    /**
     * Nothing is shown when the cart unit is null or has no selectable promotions.
     */
    private fun showPromotionSelectDialog(cartUnit: CartUnitPojo?) {
        if (cartUnit == null) return
        if (cartUnit.canSelectPromotions.isNullOrEmpty()) return
        CartSelectPromotionDialog.create(mActivity!!, cartUnit.canSelectPromotions
                ?: emptyList(), object : CartSelectPromotionDialog.OnPromotionConfirmListener {
            override fun onPromotionConfirm(promotionId: Int) {
                XLogUtil.log().i("[CartSelectPromotionDialog] id : " + promotionId)
                presenter?.editPromotion(cartUnit.id, promotionId)
            }

        }).show()
    }

    /**
     * Caches the VIP label and detail flags for toggleEditMode and keeps the select-all box
     * untouched during edit mode. The discount line shows only when its text is non-blank and edit
     * mode is off.
     */
    override fun updateBottomView(data: BottomBarBean) {
        showVipLabel = data.showVipLabel
        showDetail = data.showDetail
        if (!editMode) {
            selectAllBox?.isChecked = data.isSelected
        }
        // The price is formatted by XDecimalUtil.priceString with a ￥ prefix.
        tvTotalPrice?.text = "￥${XDecimalUtil.priceString(data.salePrice)}"
        val hasDiscount = data.discountText.isNotBlank()
        tvDiscount?.visibility = if (hasDiscount) {
            if (editMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.GONE
        }
        tvDiscount?.text = data.discountText
        ivVipLabel?.visibility = if (showVipLabel && !editMode) View.VISIBLE else View.GONE
        // The submit button's enabled, clickable and text-colour states all follow submitBtnEnable
        // together.
        tvSubmit?.isEnabled = data.submitBtnEnable
        tvSubmit?.isClickable = data.submitBtnEnable
        detailView?.visibility = if (showDetail && !editMode) View.VISIBLE else View.GONE
        if (data.submitBtnEnable) {
            tvSubmit?.setTextColor(XResourcesUtil.getColor(R.color.white))
        } else {
            tvSubmit?.setTextColor(XResourcesUtil.getColor(R.color.white_50))
        }
    }

    /**
     * Only successful results are handled, and only while a presenter exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (presenter == null) return

        // Request code 95 refreshes the cart message count and reloads both the cart and the
        // coupons.
        if (requestCode == 95) {
            MessageFactory.getInstance().updataCount(MessageType.unreadcart)
            presenter?.getCart("current")
            presenter?.getCouponConfigAndList()
        } else if (requestCode == 667 && data != null) {
            // Result of the color spec selection started in openSpecSelector
            val selectData = data.getParcelableArrayListExtra<GoodsColorItemModel>("KEY_SELECTED_DATA")
            // A 667 result without the extra bundle throws here, because of the !! operator.
            val extraData = data.getBundleExtra("KEY_EXTRA_DATA")!!
            val cartUnitId = extraData.getInt(CART_UNIT_ID_KEY, 0)
            val isCombine = extraData.getBoolean(IS_COMBINE_KEY, false)
            val itemPosition = extraData.getInt(ITEM_POSITION_KEY, -1)
            // Item ids currently held by the edited cart item, taken from the first matching cart unit
            var oldCombineItems: List<String>? = null
            // Scans every group's cart groups and keeps the first match. For a single item,
            // itemPosition is -1, so getOrNull returns null and the list stays null.
            presenter?.cartData?.groups?.forEach { group ->
                group.cartGroups?.forEach { cartGroup ->
                    if (oldCombineItems == null) {
                        // For example, unit 7 with itemPosition 1 takes the item ids of that
                        // unit's second cart item.
                        oldCombineItems = cartGroup.cartUnits?.asSequence()?.firstOrNull { it.id == cartUnitId }
                                ?.cartItems?.getOrNull(itemPosition)?.items?.mapNotNull { it.item?.itemId }
                    }
                }
            }
            // Each selected model becomes an (item_id, count) pair; the list is null when the
            // result has no selection.
            val newCombineItems = selectData?.map {
                Pair(it.item_id, it.count)
            }

            if (isCombine) {
                if (newCombineItems != null) {
                    presenter?.editCartItemCombineGoodsSpec(cartUnitId, oldCombineItems ?: emptyList(), newCombineItems)
                }
            } else {
                // A single item takes only the first selected item id.
                presenter?.editCartItemSpec(cartUnitId, newCombineItems?.getOrNull(0)?.first.toString())
            }
        }
    }

    /**
     * Collapses the app bar and turns off nested scrolling before jumping, so the list, not the
     * app bar, takes the position; the idle scroll listener turns nested scrolling back on.
     */
    override fun scrollToPosition(position: Int) {
        appBar?.setExpanded(false)
        rvCart?.isNestedScrollingEnabled = false
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    override fun completeRefresh() {
        refreshLayout?.finishRefreshOrLoadMore()
    }

    /**
     * The count is forwarded only when the parent fragment implements UpdateMallNavigationCount.
     */
    override fun updateParentFragmentCartCount(count: Int) {
        parentFragment?.let {
            if (it is UpdateMallNavigationCount) {
                it.updateCartCount(count)
            }
        }
    }

    override fun getStatisticInfo(): ArrayMap<String, String> {
        return getStatisticInfoMap()
    }

    /**
     * Showing the tip gives the list a ScrollingViewBehavior, so it lays out below the visible app
     * bar. Hiding it removes the behavior and hides the app bar.
     */
    override fun updateStraightDownPriceView(tip: String, show: Boolean) {
        var behavior: AppBarLayout.ScrollingViewBehavior? = null
        var tipVisibility = View.GONE
        if (show) {
            tvStraightDownTip?.text = tip
            behavior = AppBarLayout.ScrollingViewBehavior()
            tipVisibility = View.VISIBLE
        }
        val layoutParams = rvCart?.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = behavior
        rvCart?.layoutParams = layoutParams
        appBar?.visibility = tipVisibility
        if (show) {
            // After the delay, the app bar expands only when the first item is fully visible,
            // otherwise it collapses.
            appBar?.postDelayed({
                if (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0) {
                    appBar?.setExpanded(true)
                } else {
                    appBar?.setExpanded(false)
                }
            }, SCROLL_DELAY_MS.toLong())
        }
    }

    /**
     * contentList is not read; the adapter is only told to redraw, and the empty view is swapped
     * for the cart and the edit menu on the first load after it was shown.
     */
    override fun onLoadCartSuccess(contentList: List<TypeViewModel>) {
        adapter?.notifyDataSetChanged()
        if (emptyView?.visibility == View.VISIBLE) {
            emptyView?.visibility = View.GONE
            editMenuView?.visibility = View.VISIBLE
        }
        XLogUtil.log().i("handleCartData   END")
    }

    /**
     * Stores the title for statistics. When shown, it builds the text title, space, then one
     * placeholder character replaced by a right-arrow image span.
     */
    override fun toggleAddonTip(show: Boolean, title: String, appRoute: String) {
        addonTitle = title

        if (show) {
            val spannableStr = SpannableStringBuilder()
            spannableStr.append(title).append(' ')
            val pos = spannableStr.length
            val drawable = XResourcesUtil.getDrawable(R.drawable.icon_arrow_right_pink)
            val size = XResourcesUtil.getDimensionPixelSize(R.dimen.sp12)
            // The arrow keeps its aspect ratio at text height; for example, a 20 by 40 drawable at
            // a size of 36 px becomes 18 px wide.
            val width = (size * (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)).toInt()
            drawable.setBounds(0, 0, width, size)
            spannableStr.append("1").setSpan(VerticalImageSpan(drawable), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvAddonTip?.text = spannableStr
            addonRoute = appRoute
            addonTipVisibility = View.VISIBLE
            // In edit mode the new state is stored but the tip stays hidden until toggleEditMode
            // applies addonTipVisibility.
            if (editMode) return
        } else {
            addonTipVisibility = View.GONE
        }

        tvAddonTip?.visibility = addonTipVisibility
    }

    /**
     * Inflates the coupon layout once, loads its background and styles one character of the label;
     * nothing is drawn if inflation leaves the layout or background view missing.
     */
    override fun toggleCouponIcon(isShow: Boolean, isDiscount: Boolean, title: String, backgroundUrl: String) {

        couponIsDiscount = isDiscount

        if (isShow) {
            if (couponLayout == null) {
                couponLayout = vsCouponIcon?.inflate() as FrameLayout
                couponBackgroundView = couponLayout?.findViewById<ImageView>(R.id.ivCouponBackground)
                couponView = couponLayout?.findViewById<TextView>(R.id.tvCoupon)
            }
            if (couponLayout == null || couponBackgroundView == null) return
            couponBackgroundView?.load(backgroundUrl)
            if (isDiscount) {
                // The discount label appends one character after the title and styles only it; for
                // example, title "8" styles positions 1 to 2.
                XTextUtil.setSizeText("${title}折", couponView, COUPON_TEXT_SIZE, title.length, title.length + 1)
            } else {
                // The amount label prefixes ￥ and styles only that first character.
                XTextUtil.setSizeText("￥$title", couponView, COUPON_TEXT_SIZE, 0, 1)
            }
            couponIconVisibility = View.VISIBLE
            couponLayout?.visibility = if (editMode) View.GONE else couponIconVisibility
        } else {
            couponIconVisibility = View.GONE
            // Once the stub is inflated, setting its visibility is forwarded to the inflated
            // layout, which hides the coupon.
            vsCouponIcon?.visibility = couponIconVisibility
        }

    }

    /**
     * Anchors refreshLayout between tvAddonTip and either the VIP tips bar or rlFoot, depending on
     * whether the tip shows; the coupon stub is placed above the same view. The title is parsed as
     * HTML, and the icon is hidden when its URL is empty.
     */
    override fun toggleVipTip(isShow: Boolean, title: String, route: String,icon: String) {

        vipRoute = route
        vipTitle = title
        var resId = R.id.rlFoot
        var visibility = View.GONE
        if (isShow) {
            vipTipView?.text = Html.fromHtml(title)
            if (icon.isNotEmpty()) {
                vipTipIcon?.visibility = View.VISIBLE
                vipTipIcon?.load(icon)
            } else {
                vipTipIcon?.visibility = View.GONE
            }
            resId = R.id.rlVipTips
            visibility = View.VISIBLE
        }

        vipTipsLayout?.visibility = visibility
        // -1 is MATCH_PARENT for both width and height.
        var layoutParams = RelativeLayout.LayoutParams(-1, -1)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvAddonTip)
        layoutParams.addRule(RelativeLayout.ABOVE, resId)
        refreshLayout?.layoutParams = layoutParams

        layoutParams = vsCouponIcon?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.ABOVE, resId)
        vsCouponIcon?.layoutParams = layoutParams
    }

    /**
     * Resets the bottom bar to its empty state and hides the edit menu. It then adds the
     * recommendation fragment into llEmpty only if none is there yet.
     */
    override fun showEmptyCartView() {
        tvTotalPrice?.text = getString(R.string.cart_empty_price)
        tvDiscount?.text = getString(R.string.cart_discount, "0.00")
        selectAllBox?.isChecked = false
        tvSubmit?.setTextColor(XResourcesUtil.getColor(R.color.white_50))
        tvSubmit?.isEnabled = false
        tvSubmit?.isClickable = false
        editMenuView?.visibility = View.GONE
        // childFragmentManager cannot be used once the fragment is detached, so the recommendation
        // part is skipped then.
        if (!isAdded) return
        var goodsRecommendFragment = childFragmentManager.findFragmentById(R.id.llEmpty) as GoodsRecommendFragment?
        if (goodsRecommendFragment == null) {
            goodsRecommendFragment = GoodsRecommendFragment.newInstance(GoodsRecommendIntent(R.drawable.img_business_status_empty2, R.string.cart_empty_tip, R.string.cart_empty_desc, R.string.cart_goods_recommend_btn, CART_TITLE))
            // commitAllowingStateLoss lets this run even after the host's state has been saved.
            childFragmentManager.beginTransaction().add(R.id.llEmpty, goodsRecommendFragment).commitAllowingStateLoss()
        }
        emptyView?.visibility = View.VISIBLE
    }

    /**
     * Inflates the login tip once and wires its click to onClick; after inflation, the stub's
     * visibility calls act on the inflated layout.
     */
    private fun updateLoginTipView() {
        if (!UserDataUtil.getInstance().loginStatus) {
            if (loginTipLayout == null) {
                loginTipLayout = loginTipStub?.inflate() as FrameLayout
                loginTipLayout?.setOnClickListener(this)
            }
            loginTipStub?.visibility = View.VISIBLE
        } else {
            loginTipStub?.visibility = View.GONE
        }
    }

    /**
     * Scrolls to the top only when the cart list, not the empty view, is showing.
     */
    override fun topClick() {
        if (emptyView == null) return
        if (emptyView?.visibility == View.GONE) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Always returns the same dialog instance, created on first call.
     */
    private fun getSelectSpecDialog() = selectSpecDialogLazy.value

    private fun getStatisticInfoMap() = statisticMapLazy.value

    /**
     * Builds the presenter with this fragment as its View.
     */
    override fun initPresenter() = MallCartPresenter(this)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
