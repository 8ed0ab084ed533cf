/*
 * Shows one goods item's detail screen and drives its cart, buy, collect, share and flash-sale
 * flows. setPageData reads the launch extras into pageData, and getGoods loads the detail.
 * initViewData builds a four-tab pager (goods, description, reviews, recommendations) on the first
 * load and updates those fragments in place on later loads, then calls getGoodsProperty for price,
 * collected state and countdowns. Cart and buy taps from the bottom view pass a login check, then
 * go to getOnlyOnShelfItem, which adds a single item straight to the cart, runs the flash-sale
 * qualification check, or opens a spec dialog or color activity. pageData is shared by all of
 * these; goodsId can change to a suit while originGoodsId keeps the launch id, and many branches
 * compare the two. Add-to-cart results come back as UpdateCartContentEvent through EventBus, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout

import androidx.collection.ArrayMap

import com.google.android.material.tabs.TabLayout
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.enums.GoodsAction
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource
import com.cytevan.core.business_center.data.repository.mall.SaleRuleDataSource
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxThrowable
import com.cytevan.core.business_center.utils.BadgePointUtil
import com.cytevan.core.business_center.utils.ChatUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter
import com.cytevan.core.support.adapter.TabFragmentInfo
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widgets.BadgeView
import com.cytevan.mall.R
import com.cytevan.mall.activity.CartActivity
import com.cytevan.mall.data.repository.CartDataSource
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.fragment.GoodsDescFragment
import com.cytevan.mall.network.MallApi
import com.cytevan.mall.network.MallGoodsApi
import com.cytevan.mall.util.DialogUtil
import com.cytevan.mall.util.mapToGoodsSpecBean
import com.cytevan.mall.util.newInstance
import com.cytevan.mall.util.PointUtil
import com.cytevan.mall.view.dialog.GoodsCombinePopup
import com.cytevan.mall.view.dialog.SelectSpecDialog
import com.cytevan.mall.view.fragment.GoodsFragment
import com.cytevan.mall.view.fragment.GoodsRecommendTabFragment
import com.cytevan.mall.view.fragment.GoodsReviewFragment
import com.cytevan.mall.view.goods.GoodsDetailBottomView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ypy.eventbus.EventBus

import core.support.unsafeLazy

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_goods_detail.*

import rx.Observable
import rx.functions.Func1

/**
 * Implements both listener interfaces, so the goods fragment and the bottom bar call back into
 * this activity for tab jumps, cart, buy, reminders and flash-sale actions.
 */
class GoodsDetailActivity : BusinessBaseActivity(), GoodsFragment.OnActionListener, GoodsDetailBottomView.OnBottomViewListener {
    companion object {

        @JvmStatic
        fun goActivity(activity: Activity, goodID: String?, saleMode: String?, promotionId: Int, traceId: String?, referer: String?) {
            XLogUtil.log().d("商品详情页: goods_id=$goodID, sale_mode=$saleMode, promotion_id=$promotionId, track_id=$traceId")

            BaseActivity.startGoActivity(activity, Intent(activity, GoodsDetailActivity::class.java)
                    .putExtra("goods_id", goodID)
                    .putExtra("promotion_id", promotionId)
                    .putExtra("sale_mode", saleMode)
                    .putExtra("trace_id", traceId)
                    .putExtra("referer", referer))
        }

        /**
         * Scroll distance in pixels at which the toolbar becomes fully opaque in onScrollChanged.
         */
        private const val MAX_SCROLL_Y = 200
        /**
         * Largest alpha value Color.argb and ImageView.setAlpha accept; used as the fully opaque
         * toolbar state.
         */
        private const val NONE_ALPHA = 255
    }

    /**
     * Mutable state of the goods currently shown; setPageData fills it from the intent and from
     * each loaded model, and suit selection changes apiSaleMode.
     */
    class PageData {
        var goodsModel: GoodsModel? = null
        var salePromotionId: Int = 0 // 促销活动 id

        var originGoodsId: String = "" // 用于显示的商品id和原始商品id做对比
        var goodsId: String = "" // 有可能是套装id
        var traceId: String = "" // 页面跟踪 id
        /**
         * Passed to the detail, status and single-item requests; suit selection sets it to
         * "common", "flash_sale" or "presale", or resets it to originApiSaleMode.
         */
        var apiSaleMode: String = "auto" // 当前的 sale_mode
        var originApiSaleMode: String = "auto" // 原始的 sale_mode
        var referer: String = ""
    }

    /**
     * Compared in onResume with the stored VIP type, so the detail is fetched again after the type
     * changes while the page is away.
     */
    private var currentVipType: String = ""
    /**
     * Set at the end of initViewData after the fragments are updated, so the next load can tell a
     * same-goods refresh from a switch.
     */
    private var lastPageGoodsId = "" // 记录页面上一次商品的id,如果一样只更新促销信息
    /**
     * Reused through the newInstance extension; while it is showing, initViewData pushes the
     * freshly loaded model into it.
     */
    private var selectSpecDialog: SelectSpecDialog? = null
    /**
     * Filled once in the order goods, description, reviews, recommendations; getOrNull indexes,
     * toDescTab, toCommentTab and pageNames all rely on that order.
     */
    private var mArrayList: ArrayList<TabFragmentInfo> = arrayListOf()
    /**
     * Recomputed by setIsFlashSaleProcessing on every load; when true, spec choices go to the
     * flash-sale qualification check instead of the cart.
     */
    private var isFlashSaleProcessing: Boolean = false //抢购商品是否处于抢购状态
    private val pageData = PageData()

    private val catalogRepository = CatalogDataSource.Factory.get()
    private val saleRuleRepository = SaleRuleDataSource.Factory.get()
    private val cartRepository = CartDataSource.Factory.get()

    /**
     * Toolbar alpha saved only while tab 0 is current, so returning to tab 0 restores the
     * scroll-based fade.
     */
    private var lastAlpha = 0
    /**
     * Color selection returned when the color activity is cancelled; it is passed back on the next
     * launch so the earlier choice is kept.
     */
    private var selectItemId: ArrayList<GoodsColorItemModel>? = null

    override fun findViewByIds() {
        // With a null model this reads the intent extras, so goodsId is set before the statistics
        // event below and before initAllData loads the goods.
        setPageData(null)

        StatusBarUtil.setStatusBarColorResource(this, com.cytevan.core.business_center.R.color.transparent)
        setLayoutFullScreenFlag(true)

        // lastAlpha starts at 0, so the first frame hides the tabs and shows the gray icons over a
        // transparent toolbar.
        setTitleAndStatusBar(lastAlpha)

        EventStatisticsUtil.onEvent("enterGoodsDetailsPage", "goodsId", pageData.goodsId, "tab", "商品")
        goodsDetailBottomView.setOnBottomViewListener(this)

        initViewClickListener()
    }

    override fun initListener() {
    }

    override fun initAllData() {
        currentVipType = UserDataUtil.getInstance().vipType
        // Keeps up to two pages on each side of the current one alive, so the four tab fragments
        // are kept rather than rebuilt while swiping between them.
        vpGoodsDetail.offscreenPageLimit = 2

        getGoods(pageData.goodsId)
    }

    /**
     * Both views are created on first use, after the layout views they wrap exist.
     */
    private val customerServiceBadgeView: BadgeView by unsafeLazy { BadgePointUtil.getCartBadge(mActivity, tvService) }
    private val goodsDetailBottomView: GoodsDetailBottomView by unsafeLazy { GoodsDetailBottomView(mActivity, llBottomLayout) }

    private fun initViewClickListener() {
        tvCollect.setOnClickListener {    // 收藏
            // Collect runs only after the login check succeeds and a model has loaded;
            // collectGoods then toggles based on isCollected.
            UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    if (pageData.goodsModel != null) {
                        collectGoods()
                    }
                }
            })
        }

        tvService.setOnClickListener {  // 客服
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("点击客服")
                    .isOutpoint("1").build())
            if (pageData.goodsModel != null) {
                ChatUtil.startMallChat(mContext, pageData.goodsModel)
            }
        }
        rlCart.setOnClickListener { //购物车
            // The cart label reads its default text only when no countdown is shown, so this tags
            // the tap as with or without a countdown.
            val s: String = if (tvCart.text.toString() == "购物车") "无倒计时" else "有倒计时"
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId)
                    .action("点击购物车").actionParam("type", s).isOutpoint("1").build())
            CartActivity.goActivity(mActivity)
        }
        ivBack.setOnClickListener { finish() }
        ivShare.setOnClickListener { openShare() }

        ivAddCartSuccess.setOnClickListener { // 加购成功卡片，跳转购物车
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                    .pageParam(pageData.goodsId).action("点击加购成功卡片").isOutpoint("1").build())
            CartActivity.goActivity(mActivity)
        }

        tvRecommendTip.setOnClickListener {
            tvRecommendTip.visibility = View.GONE
        }
    }

    /**
     * Indexed by pager position; the order must match the tabs added in initViewData.
     */
    private val pageNames = arrayOf("商品详情_商品", "商品详情_详情", "商品详情_评价", "商品详情_推荐")

    private fun getPageName(position: Int): String {
        return pageNames[position]
    }

    /**
     * Tracker page name for the current tab; before the adapter is set currentItem is 0, which
     * gives the goods tab name.
     */
    private val pageName: String
        get() {
            return getPageName(vpGoodsDetail.currentItem)
        }

    /**
     * 转换抢购状态
     */
    private fun setIsFlashSaleProcessing() {
        if (pageData.goodsModel == null) {
            isFlashSaleProcessing = false
        }
        // Promotion id comes from the recommended promotion, or 0 when there is none; the open
        // spec dialog is told either way so its promotion matches the page.
        val promotion = pageData.goodsModel?.promotion_info?.recommendPromotion

        if (promotion == null) {
            pageData.salePromotionId = 0
            isFlashSaleProcessing = false

            selectSpecDialog?.setRecommendPromotionId(pageData.salePromotionId)
        } else {
            pageData.salePromotionId = promotion.id
            selectSpecDialog?.setRecommendPromotionId(pageData.salePromotionId)

            // For example, startTime 1000, endTime 2000 and now 1500 give true. With now at 2000
            // or later, or before 1000, it is set to false.
            if (promotion.type == 3 && pageData.goodsModel?.status != 4) {
                if (promotion.endTime - (System.currentTimeMillis() / 1000) > 0
                        && (promotion.startTime - (System.currentTimeMillis() / 1000) <= 0)) { // 开始时间是当前时间或当前时间之前，才开始抢购
                    isFlashSaleProcessing = true
                } else {
                    isFlashSaleProcessing = false
                }
            } else {
                isFlashSaleProcessing = false
            }
        }
    }

    /**
     * 获取商品信息
     *
     * @param goodsId 商品ID
     */
    private fun getGoods(goodsId: String) {
        // Uses the current apiSaleMode and referer; the progress dialog appears only when no model
        // has loaded yet, so later reloads (suit switch, VIP change, updateGoods) refresh without
        // blocking the page.
        val disposable = catalogRepository.goodsDetail(goodsId, pageData.apiSaleMode, pageData.referer)
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(doOnSubscribe = {
                    if (pageData.goodsModel == null) {
                        showProgressDialog(mActivity, "正在获取数据...", null)
                    }
                }, onNext = { goods ->
                    initViewData(goods)
                }, doOnTerminate = {
                    dismissProgressDialog()
                })
        // Added to subscriptions so the request is tracked together with the activity's other
        // requests.
        subscriptions?.add(disposable)
    }

    private fun initViewData(model: GoodsModel) {
        // Must run first: it stores the model and its goods_id, which the dialog update,
        // flash-sale state, bottom view and new fragments below all read.
        setPageData(model)

        selectSpecDialog?.takeIf { it.isShowing }?.run {
            // The promotion applies only while the launch goods is shown; for example
            // originGoodsId "A", goodsId "A" and salePromotionId 12 give 12, but after switching
            // to suit "B" they give 0.
            val editType = if (pageData.originGoodsId == pageData.goodsId) pageData.salePromotionId else 0
            this.updateData(model.mapToGoodsSpecBean(editType), false)
        }

        setIsFlashSaleProcessing()
        
        goodsDetailBottomView.initBottomView(model, pageData.apiSaleMode)

        tvCollect.isSelected = model.isCollected

        // The first load, or a load with no tabs, builds all four fragments; any later load goes
        // to the else branch and updates the existing ones.
        if (vpGoodsDetail.adapter == null || mArrayList.isEmpty()) {
            mArrayList.clear()

            val fragment1 = GoodsFragment.newInstance(model)
            mArrayList.add(TabFragmentInfo(fragment1, "商品"))

            val fragment2 = GoodsDescFragment.newInstance(model.detailContent, model.preview.specs_content_url, model.preview.evaluation_content_url, model.preview.goods_recommends_url, pageData.goodsId)
            mArrayList.add(TabFragmentInfo(fragment2, "详情"))

            val fragment3 = GoodsReviewFragment.newInstance(pageData.goodsId)
            mArrayList.add(TabFragmentInfo(fragment3, "评价"))

            val fragment4 = GoodsRecommendTabFragment.newInstance(pageData.goodsId)
            mArrayList.add(TabFragmentInfo(fragment4, "推荐"))

            val pagerAdapter = MYFragmentPagerAdapter(supportFragmentManager)
            pagerAdapter.setTabFragments(mArrayList)

            vpGoodsDetail.adapter = pagerAdapter

            vToolbarTabs.setTabsFromPagerAdapter(vpGoodsDetail.adapter)
            vToolbarTabs.setupWithViewPager(vpGoodsDetail)

            vToolbarTabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Captured when the listener is created and updated on every selection, so
                // setEvent gets the tab being left and the tab being entered.
                var previousPosition = vpGoodsDetail.currentItem

                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    vpGoodsDetail.currentItem = position

                    // 更新评论页面
                    if (mArrayList[position].mFragment is GoodsReviewFragment) {
                        (mArrayList[position].mFragment as GoodsReviewFragment).refreshData()
                    }

                    setEvent(previousPosition, position)
                    previousPosition = position
                    // currentItem is already the new position, so leaving tab 0 forces full
                    // opacity without overwriting lastAlpha, and returning to tab 0 restores the
                    // saved fade.
                    setTitleAndStatusBar(if (position == 0) lastAlpha else NONE_ALPHA)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        } else {
            // The same goods id as the previous load means only promotion data changed, so just
            // the goods fragment updates its promotion; a different id pushes new content into all
            // four tabs.
            if (model.goods_id == lastPageGoodsId) {
                (mArrayList.getOrNull(0)?.mFragment as? GoodsFragment)?.updatePromotion(model)
            } else {
                (mArrayList.getOrNull(0)?.mFragment as? GoodsFragment)?.updateData(model)

                (mArrayList.getOrNull(1)?.mFragment as? GoodsDescFragment)?.updateData(model.goods_id, model.detailContent, model.preview.specs_content_url, model.preview.evaluation_content_url, model.preview.goods_recommends_url)
                (mArrayList.getOrNull(2)?.mFragment as? GoodsReviewFragment)?.updateData(model.goods_id)
                (mArrayList.getOrNull(3)?.mFragment as? GoodsRecommendTabFragment)?.updateData(model.goods_id)
            }
        }

        lastPageGoodsId = model.goods_id
        // Delayed by 100 ms so the cart button has been laid out; the card's left edge sits dp100
        // left of the cart's center, for example x 300 and width 120 give center 360, and with
        // dp100 equal to 300 px the margin is 60.
        rlCart.postDelayed({
            val leftMargin = (rlCart.x + rlCart.width / 2.0F).toInt() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp100)
            (ivAddCartSuccess.layoutParams as RelativeLayout.LayoutParams).setMargins(leftMargin, 0, 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp10))
        }, 100)

        // Called after every detail load, so price, collected state and countdowns are fetched for
        // the goods now in pageData.
        getGoodsProperty()

        PointUtil.setPointCount(MessageType.unreadcart, tvCartCount)
        setCustomerServiceBadgeView()
    }

    /**
     * Fetches properties for pageData.goodsId and applies them only if a model is loaded: price on
     * the goods tab, collected state on the collect button, the flash-sale qualification countdown
     * when sale_mode is 1, and the restock reminder state when status is 2 and sale_mode is 0.
     */
    private fun getGoodsProperty(){
        val disposable = catalogRepository.goodsProperties(pageData.goodsId, pageData.referer)
                .serviceSubscribeBy(onNext = {
                    val model = pageData.goodsModel
                    if (model != null) {
                        (mArrayList[0].mFragment as? GoodsFragment)?.upDataPriceView(it)

                        // Keeps the model in step with the button, because collectGoods decides
                        // between add and delete from model.isCollected.
                        model.isCollected = it.collected
                        tvCollect.isSelected = it.collected
                        tvCollect.text = if (it.collected) "已收藏" else "收藏"

                        if (model.sale_mode == 1 && it.promotion_info?.recommendPromotion != null
                                && it.promotion_info?.recommendPromotion?.flashSaleInfo != null) {
                            val flashSale = it.promotion_info?.recommendPromotion?.flashSaleInfo
                            if (it.promotion_info?.recommendPromotion == null || flashSale == null || flashSale.qualifiedEndTime != 0L) {
                                //显示抢购资格时间
                                goodsDetailBottomView.initFlashSaleQualifyCountdown(it.promotion_info?.recommendPromotion!!.flashSaleInfo!!.qualifiedEndTime)
                            }
                        }

                        if (model.status == 2
                                && model.sale_mode == 0){
                            goodsDetailBottomView.updateReplenishmentSubscriptionsAction(it.reminded)
                        }
                    }
                })
        subscriptions?.add(disposable)
    }

    /**
     * Refreshes only the status field of the loaded model; for sale_mode 1 the qualify action
     * stays enabled only when the new status is 1. It runs after the sold-out error in
     * getFlashSaleQualify.
     */
    private fun getGoodsStats() {
        val disposable = catalogRepository.goodsStatus(pageData.goodsId, pageData.apiSaleMode)
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy (onNext = { model ->
                    pageData.goodsModel?.status = model.status

                    when (model.sale_mode) {
                        1 -> toHandleAction(GoodsAction.flashsale_qualify, model.status == 1)
                    }
                })
        subscriptions?.add(disposable)
    }

    /**
     * 判断是否单种规格
     */
    private fun getOnlyOnShelfItem() {
        // Only sale_mode 0 and 1 look up a single on-shelf item; any other mode, or no model, goes
        // straight to toShowSpecView.
        if (pageData.goodsModel?.sale_mode == 0 || // 普通商品
                pageData.goodsModel?.sale_mode == 1) { // 抢购
            if (isFlashSaleProcessing) {
                // During a flash sale the single item is looked up in "flash_sale" mode; if one is
                // returned its id goes to the qualification check, and completion also opens the
                // spec view.
                val disposable = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false).build()
                        .load(MallApi.getOnlyOnShelfItem(pageData.goodsId, "flash_sale"))
                        .compose(RxHelper.applySchedule())
                        .serviceSubscribeBy(onNext = { onlyShelf ->        //单种规格，进行抢购资格校验流程
                            getFlashSaleQualify(onlyShelf.item_id)
                        }, doOnCompleted = { toShowSpecView() })

                subscriptions?.add(disposable)
            } else {
                // A suit differs from the launch goods, so it always goes through the spec view
                // rather than a direct cart add.
                if (pageData.goodsId != pageData.originGoodsId) {
                    toShowSpecView()
                } else {
                    // A failed lookup becomes null, so a missing or empty item id turns into error
                    // 20101, which onError sends to the spec view.
                    val disposable = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false).build()
                            .load(MallApi.getOnlyOnShelfItem(pageData.goodsId, pageData.apiSaleMode))
                            .onErrorResumeNext { Observable.just(null) }
                            .flatMap { onlyShelf ->
                                if (onlyShelf != null && !XTextUtil.isEmpty(onlyShelf.item_id)) {
                                    val item = ArrayMap<String, Any>().apply {
                                        this["specId"] = Integer.parseInt(onlyShelf.item_id)  // String to int.
                                        this["count"] = 1
                                        if (pageData.salePromotionId != 0) {
                                            this["promotionId"] = pageData.salePromotionId
                                        }
                                    }
                                    // The body is a JSON array holding one object, for example
                                    // specId 123, count 1 and promotionId 45; promotionId is left
                                    // out when salePromotionId is 0.
                                    return@flatMap cartRepository.addCartItemNotShowErrorToast("[" + XGsonUtil.objectToJson(item) + "]")
                                } else {
                                    return@flatMap Observable.error<Boolean>(RxThrowable(20101, ""))
                                }
                            }
                            .compose(RxHelper.applySchedule())
                            .serviceSubscribeBy(
                                    doOnSubscribe = { showProgressDialogLoading() },
                                    onSuccess = OnlyOnShelfCartRefresh,
                                    doOnCompleted = { toShowSpecView() },
                                    onError = { code, msg ->
                                        when (code) {
                                            // 20101 and -1 fall back to the spec view, 30111 shows
                                            // the buy-limit dialog with the message and the goods'
                                            // route (empty when missing), and any other code shows
                                            // its message as a toast.
                                            20101, -1 -> {
                                                toShowSpecView()
                                            }
                                            30111 -> {
                                                val url = pageData.goodsModel?.buy_limit_app_route
                                                DialogUtil.buyLimitDialog(mContext, msg, url ?: "") }
                                            else -> XToastUtil.showToast(msg)
                                        }
                                    },
                                    doOnTerminate = { dismissProgressDialog() }
                            )

                    subscriptions?.add(disposable)
                }
            }
        } else {
            toShowSpecView()
        }
    }

    private fun toShowSpecView() {
        pageData.goodsModel?.run {
            // Same rule as in initViewData: the promotion id is passed only while the launch goods
            // is shown, otherwise 0.
            val editType = if (pageData.originGoodsId == pageData.goodsId) pageData.salePromotionId else 0
            val bean = this.mapToGoodsSpecBean(editType)

            // Spec select mode 0, or any suit, uses the spec dialog; other modes open the color
            // selection activity with the earlier selection, and a result with request code 667 is
            // handled in onActivityResult.
            if (this.spec_select_mode == 0 || pageData.goodsId != pageData.originGoodsId) {
                selectSpecDialog = selectSpecDialog.newInstance(mActivity, bean)
                selectSpecDialog?.setOnSelectedListener(object : SelectSpecDialog.OnSelectedListener {
                    override fun onSelectedSpec(itemId: String, goodsItem: GoodsItemModel?, count: Int) {
                        // Outside a flash sale a spec choice does nothing here; during one it
                        // starts the qualification check for the chosen item.
                        if (isFlashSaleProcessing) {
                            getFlashSaleQualify(itemId)
                        }
                    }

                    override fun onSelectedSuit(goodsId: String, itemId: String, saleMode: Int?) {
                        // Only a different goods id or a different sale mode triggers a reload;
                        // picking the current goods in its current mode does nothing.
                        if (goodsId != pageData.goodsId || pageData.goodsModel?.sale_mode != saleMode) {
                            selectSpecDialog?.startActionLoadingAnimation()

                            // Maps the chosen sale mode to the request value, for example 2 gives
                            // "presale", and a null or unknown mode falls back to the launch sale
                            // mode.
                            pageData.apiSaleMode = when (saleMode) {
                                0 -> "common"
                                1 -> "flash_sale"
                                2 -> "presale"
                                else -> pageData.originApiSaleMode
                            }

                            // The out event must use the old pageData.goodsId; getGoods later
                            // replaces it through initViewData while originGoodsId stays the
                            // launch id.
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("out").build())
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(goodsId).action("enter").build())
                            selectSpecDialog?.actionEnterOutUserTracker(pageData.goodsId, goodsId)

                            getGoods(goodsId)
                        }
                    }
                })
                selectSpecDialog?.show()
            } else {
                ColorSpecSelectionActivity.goActivityForResult(mActivity, bean, selectItemId)
            }
        }
    }

    private fun pushSelectSpecView() {
        // Both cart and buy reach the spec flow only after the login check succeeds.
        UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                showPopView(false)
            }
        })
    }

    private fun setCustomerServiceBadgeView() {
        tvService.postDelayed({
            // The badge margin is computed after layout to center an 18 dp badge, converted to dp;
            // for example width 180 px and dp18 equal to 54 px give 63 px, which is 21 dp at
            // density 3.
            val margin = XDensityUtil.px2dp(((tvService.width - XResourcesUtil.getDimensionPixelSize(R.dimen.dp18)) / 2).toFloat())
            customerServiceBadgeView.setBadgeMargin(0, 2, margin, 0)
        }, 100L)
        PointUtil.setPointCount(ChatUtil.getMallUnReadCount(), customerServiceBadgeView)
    }

    // 设置事件 0商品 1详情 2评价
    private fun setEvent(outPosition: Int, entPosition: Int) {
        // Positions 0 to 2 send their own tab events; the recommendation tab, position 3, sends
        // only the out and enter hits below.
        if (entPosition == 0) {
            EventStatisticsUtil.onEvent("enterGoodsTabOnGoodsDetailsPage", "type", "其它")
        }
        if (entPosition == 1) {
            EventStatisticsUtil.onEvent("enterDetailsTabOnGoodsDetailsPage", "type", "其它")
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getPageName(outPosition)).pageParam(pageData.goodsId)
                    .action("查看图文详情").actionParam("type", "其它").isOutpoint("1").build())
        }
        if (entPosition == 2) {
            // A null model counts as not flash sale, so the review tab is tracked until a
            // sale_mode 1 model has loaded.
            if (pageData.goodsModel == null || pageData.goodsModel?.sale_mode != 1) {
                // 抢购商品不统计评价页
                EventStatisticsUtil.onEvent("enterCommentTabOnGoodsDetailsPage", "type", "其它")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getPageName(outPosition)).pageParam(pageData.goodsId)
                        .action("查看商品评价").actionParam("source", "其它").isOutpoint("1").build())
            }
        }
        // Every tab switch records an out hit for the tab left and an enter hit for the tab
        // entered, both with the trace id.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getPageName(outPosition)).pageParam(pageData.goodsId).action("out").actionParam("trace_id", pageData.traceId).build())
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getPageName(entPosition)).pageParam(pageData.goodsId).action("enter").actionParam("trace_id", pageData.traceId).build())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Share results are forwarded first for every request code, so the share SDK still gets
        // its callback.
        ShareUtil.getInstance().onActivityResult(mActivity,requestCode, resultCode, data)

        if (requestCode == 667 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // On OK the first selected color's item id goes to the qualification check; an
                // empty list gives "", which getFlashSaleQualify ignores.
                val selectColorList: List<GoodsColorItemModel>? = data.getParcelableArrayListExtra("KEY_SELECTED_DATA")
                val itemId = selectColorList?.getOrNull(0)?.item_id ?: ""
                XLogUtil.log().d("itemId:$itemId")
                getFlashSaleQualify(itemId)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the selection is kept and passed back the next time the color activity
                // opens.
                selectItemId  = data.getParcelableArrayListExtra("KEY_BACK_SELECTED_DATA")
            }
        }
    }

    /**
     * 分享
     */
    private fun openShare() {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("点击分享").isOutpoint("1").build())
        // Nothing opens before a model loads; after a completed share the share is reported only
        // for a logged-in user, otherwise a toast asks the user to log in.
        pageData.goodsModel?.let {
            ShareUtil.getInstance().openShareWindow(mActivity, it.preview.share_entity, false, object : ShareUtil.OnShareAuthListener {
                override fun onComplete(platform: SHARE_MEDIA) {
                    if (UserDataUtil.getInstance().loginStatus) {
                        postGoodsShare()
                    } else {
                        XToastUtil.showToast(R.string.share_goods_un_login)
                    }
                }

                override fun onError() {
                    XToastUtil.showToast(R.string.share_fail)
                }

                override fun onH5ShareSuccess() {

                }
            })
        }
    }

    /**
     * 收藏商品
     */
    private fun collectGoods() {
        if (pageData.goodsModel != null) {
            // Only the remove path is tracked here; the add path is tracked in the success
            // callback of postUserCollectGoods.
            if (pageData.goodsModel?.isCollected == true) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsModel?.goods_id)
                        .action("点击收藏按钮").actionParam("result", "取消收藏").build())
                deleteUserCollectGoods()
            } else {
                postUserCollectGoods()
            }
        }
    }

    /**
     * 上报商品分享
     */
    private fun postGoodsShare() {
        // The default error toast is turned off; GoodsSharePostResult decides which error codes
        // the user sees.
        val disposable = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false).build()
                .load(MallApi.postGoodsShare(pageData.goodsId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onError = GoodsSharePostResult)
        subscriptions?.add(disposable)
    }

    /**
     * 添加收藏
     */
    private fun postUserCollectGoods() {
        // Sends a one-element id list; on success the button and the model are both marked
        // collected, so the next tap removes it.
        val disposable = RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallGoodsApi.postUserCollectGoods(java.util.Arrays.asList(pageData.goodsId)))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onSuccess = {
                    XToastUtil.showToast("收藏成功")
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId)
                            .action("点击收藏按钮").actionParam("result", "收藏成功").build())
                    tvCollect.isSelected = true
                    tvCollect.text = "已收藏"
                    pageData.goodsModel?.isCollected = true
                })
        subscriptions?.add(disposable)
    }

    /**
     * 删除收藏
     */
    private fun deleteUserCollectGoods() {
        // Mirror of postUserCollectGoods; on success the button and model are cleared so the next
        // tap adds it again.
        val disposable = RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallGoodsApi.deleteUserCollectGoods(java.util.Arrays.asList(pageData.goodsId)))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onSuccess = {
                    XToastUtil.showToast("取消收藏成功")
                    tvCollect.isSelected = false
                    tvCollect.text = "收藏"
                    pageData.goodsModel?.isCollected = false
                })
        subscriptions?.add(disposable)
    }

    //事件
    fun onEvent(event: UpdateCartContentEvent) {
        if (event.addCart && isResume) {
            val combinePromotions = pageData.goodsModel?.promotion_info?.combinePromotion
            if (combinePromotions.isNullOrEmpty()) {
                // The success card is shown for 5 seconds, and only if it is not already visible,
                // so repeated adds do not stack timers on a visible card.
                if (ivAddCartSuccess.visibility == View.GONE) {
                    ivAddCartSuccess.visibility = View.VISIBLE
                    handler.postDelayed({
                        ivAddCartSuccess.visibility = View.GONE
                    }, 5000L)
                }
            } else {
                XToastUtil.showToast("成功加入购物车")
                // Each combine promotion becomes a group of item beans with cover and name; a null
                // entry gives a group with an empty id and no items.
                val recommendGoods = combinePromotions.map {
                    val cover =  it?.goods?.map { goodsModel ->
                        val cover = goodsModel.getPriorTransparentBackgroundCover()
                        val title = goodsModel.preview?.name ?: ""

                        return@map GoodsCombinePopup.CombinePopupBean.ItemBean(cover, title)
                    } ?: emptyList()
                    val activity = it?.promotionId ?: ""

                    return@map GoodsCombinePopup.CombinePopupBean.GroupBean(activity, cover)
                }
                // The largest saving wins and null savings count as 0.0; for example savings 3.5
                // and 8.0 give 8.0, passed on as "8.0".
                val savings = combinePromotions.maxByOrNull { it?.savingPrice ?: 0.0 }?.savingPrice ?: 0.0
                if (vBottomLine != null) {
                    // The previous popup is dismissed before a new one replaces it, so only one is
                    // shown at a time.
                    goodsCombinePopup?.dismiss()
                    goodsCombinePopup = GoodsCombinePopup(this, GoodsCombinePopup.CombinePopupBean(pageData.goodsId, savings.toString(), recommendGoods)).also {
                        it.setOnClickListener {  promotionIds ->
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                            .pageParam(pageData.goodsId)
                            .action("点击组合购浮窗")
                            .actionParam("活动id", promotionIds.joinToString(","))
                            .isOutpoint("1")
                            .build())
                        }
                        it.showAtLocation(vBottomLine)
                    }
                }
            }
        }
        PointUtil.setPointCount(MessageType.unreadcart, tvCartCount)
    }

    private var goodsCombinePopup: GoodsCombinePopup? = null

    override fun onPause() {
        super.onPause()
        // Paired with the enter hit in onResume, so leaving the screen closes the current tab's
        // visit.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("out").actionParam("trace_id", pageData.traceId).build())
    }

    override fun onResume() {
        if (pageData.goodsId.isNotEmpty()) {
            // Page properties are updated before the base onResume runs, and only once a goods id
            // is known.
            EventStatisticsUtil.onResumeUpdatePageProperties(mapOf("goodsID" to pageData.goodsId))
        }
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("enter").actionParam("trace_id", pageData.traceId).build())
        PointUtil.setPointCount(ChatUtil.getMallUnReadCount(), customerServiceBadgeView)
        if (currentVipType != UserDataUtil.getInstance().vipType) {
            currentVipType = UserDataUtil.getInstance().vipType
            // A VIP type changed while the page was away triggers a full detail reload.
            getGoods(pageData.goodsId)
        }
    }

    override fun onDestroy() {
        // Unregistered before the base teardown; pending delayed hides on the handler are removed
        // so they do not run after destroy.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun setTitleAndStatusBar(alpha: Int) {
        // Alpha 0 hides the tabs and shows the gray icons at full opacity; any other value shows
        // the tabs and white icons at that alpha over a white toolbar of the same alpha, for
        // example 128 for half-opaque.
        if (alpha == 0) {
            vToolbarTabs.visibility = View.GONE

            ivBack.setImageResource(R.drawable.ic_circle_back_gray)
            ivShare.setImageResource(R.drawable.ic_circle_share_gray)

            ivBack.setAlpha(255)
            ivShare.setAlpha(255)
        } else {
            vToolbarTabs.visibility = View.VISIBLE

            ivBack.setImageResource(R.drawable.ic_circle_back_w)
            ivShare.setImageResource(R.drawable.ic_circle_share_w)

            ivBack.setAlpha(alpha)
            ivShare.setAlpha(alpha)
        }

        vTopLine.alpha = alpha.toFloat()//必须是float

        flToolBar.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF))//透明度，red，green，blue

        // Only tab 0 records its alpha, because other tabs always force full opacity.
        if (vpGoodsDetail.currentItem == 0) {
            lastAlpha = alpha
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the activity's lifetime so onEvent receives cart updates; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_goods_detail
    }

    override fun toAddCart() {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("点击加购").isOutpoint("1").build())
        // The tab label drops the page prefix, so the reviews tab name "商品详情_评价" is sent as "评价".
        EventStatisticsUtil.onEvent("clickCartButtonOnGoodsDetailsPage", "goodsId", pageData.goodsId, "tab", pageName.replace("商品详情_", ""))

        pushSelectSpecView()    // 登录后打开规格选择
    }

    override fun toBuy() {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("点击支付定金").isOutpoint("1").build())
        // Buying uses the same login-gated spec flow as adding to cart; only the tracking differs.
        EventStatisticsUtil.onEvent("clickPayDepositOnGoodsDetailsPage", "tab", pageName.replace("商品详情_", ""))

        pushSelectSpecView()    // 登录后打开规格选择
    }

    override fun showPopView(isClickSelectSpec: Boolean) {
        // Does nothing before a model loads; the select-spec hit is recorded only when the user
        // tapped the spec row.
        if (pageData.goodsModel != null) {
            if (isClickSelectSpec) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId)
                        .action("点击选择规格")
                        .isOutpoint("1").build())
            }
            getOnlyOnShelfItem()
        }
    }

    override fun getFlashSaleQualify() {
        // Logged-out users go to login and nothing else runs; multi-spec goods open the spec view,
        // single-spec goods go through getOnlyOnShelfItem.
        if (!UserDataUtil.getInstance().loginStatus) {
            LoginActivity.goActivity(mActivity)
            return
        }

        pageData.goodsModel?.run {
            if (!this.isSingle_spec) {
                toShowSpecView()
            } else {
                getOnlyOnShelfItem() //单种规格，进行抢购资格校验流程
            }
        }
    }

    override fun toDescTab() {
        // The size checks keep the jump from targeting a tab that has not been built yet.
        if (mArrayList.size >= 2) {
            vpGoodsDetail.currentItem = 1
        }
    }

    override fun toCommentTab() {
        if (mArrayList.size >= 3) {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("查看商品评价").actionParam("source", "查看更多评价").isOutpoint("1").build())
            EventStatisticsUtil.onEvent("enterCommentTabOnGoodsDetailsPage", "type", "查看更多评价")

            vpGoodsDetail.currentItem = 2
        }
    }

    override fun setCalendar(setting: Boolean) {
        // Type is "闪购" for sale_mode 1, "普通" for sale_mode 0, and empty otherwise or before a
        // model loads; this method only records tracking.
        val type = if (pageData.goodsModel != null && pageData.goodsModel?.sale_mode == 1) "闪购" else if (pageData.goodsModel != null && pageData.goodsModel?.sale_mode == 0) "普通" else ""

        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId)
                .action("点击设置提醒")
                .actionParam("type", type)
                .actionParam("result", if (setting) "已设提醒" else "取消提醒").build())
    }

    override fun setReminded() {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(pageData.goodsId).action("点击到货提醒").build())
    }

    override fun updateGoods() {
        getGoods(pageData.goodsId)
    }

    override fun toGoodsNormal() {
        // Opens a new detail page for the same goods in "common" mode with promotion 0 and empty
        // trace and referer, rather than reloading this one.
        goActivity(mActivity, pageData.goodsId, "common", 0, "", "")
    }

    override fun toHandleAction(action: GoodsAction, enabled: Boolean) {
        goodsDetailBottomView.updateAction(action, enabled)
    }

    private fun showErrorDialog(resId: Int) {
        DialogUtil.createSuccessDialog(mContext, R.drawable.ico_cat, resId, null, 0, null)
    }

    /**
     * 抢购资格校验
     */
    private fun getFlashSaleQualify(itemId: String) {
        // An empty item id or a promotion id of 0 returns before any dialog or request.
        if (XTextUtil.isEmpty(itemId) || pageData.salePromotionId == 0) return
        // The loading dialog is dismissed in doOnTerminate, so it closes on both success and
        // error.
        val dialog = DialogUtil.flashSaleLoad(mActivity, null).also { it.show() }

        val disposable = saleRuleRepository.flashSaleQualifications(itemId, "" + pageData.salePromotionId, true)
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onSuccess = {
                    toHandleAction(GoodsAction.flashsale_qualify, true)

                    DialogUtil.createSuccessDialog(mContext, R.drawable.icon_aimi_hand, R.string.flashsale_qualified_success, null, 0, object : XAlertDialogUtil.Callback {
                        override fun getCallback() {
                            // The count is raised before onEvent runs, so the badge refreshed
                            // there already includes this item.
                            val count = MessageFactory.getInstance().getCount(MessageType.unreadcart) + 1
                            MessageFactory.getInstance().setCount(MessageType.unreadcart, count)

                            onEvent(UpdateCartContentEvent(true))
                            getGoodsProperty()
                        }
                    })
                }, onError = { code, _ ->
                    when (code) {
                        // 30103 disables the qualify action with an end message; 30104 refreshes
                        // the status and shows sold out; 30115 and 30116 only disable the action;
                        // any other code shows a failure dialog and leaves the action enabled.
                        30103 -> {
                            toHandleAction(GoodsAction.flashsale_qualify, false)
                            showErrorDialog(R.string.flashsale_qualified_end)
                        }
                        30104 -> {
                            getGoodsStats()
                            showErrorDialog(R.string.flashsale_qualified_sold_out)
                        }
                        30115,
                        30116 -> {
                            toHandleAction(GoodsAction.flashsale_qualify, false)
                        }
                        else -> {
                            showErrorDialog(R.string.flashsale_qualified_fail)
                            toHandleAction(GoodsAction.flashsale_qualify, true)
                        }
                    }
                }, doOnTerminate = { dialog.dismiss() })
        subscriptions?.add(disposable)
    }

    private fun setPageData(model: GoodsModel?) {
        // A loaded model replaces only the model and goodsId; origin id, sale modes, referer and
        // trace id keep their launch values.
        if (model != null) {
            pageData.goodsModel = model

            pageData.goodsId = model.goods_id ?: ""
            return
        }

        intent?.run {
            pageData.originGoodsId = getStringExtra("goods_id") ?: ""
            pageData.goodsId = getStringExtra("goods_id") ?: ""
            pageData.salePromotionId = getIntExtra("promotion_id", 0)
            pageData.referer = getStringExtra("referer") ?: ""
            val saleMode = getStringExtra("sale_mode") ?: ""
            // A missing or empty sale_mode falls back to "auto", and the current mode starts equal
            // to it; a missing promotion id becomes 0.
            pageData.originApiSaleMode = if (saleMode.isNotEmpty()) saleMode else "auto"
            pageData.apiSaleMode = pageData.originApiSaleMode
            pageData.traceId = getStringExtra("trace_id") ?: ""
        }
    }

    override fun onScrollChanged(scrollY: Int) {
        val alpha: Int

        // Scrolling at or past the limit gives full opacity; below it alpha grows linearly, for
        // example scrollY 100 gives 100 / 200 * 255 = 127.5, truncated to 127, and the tip is
        // hidden.
        if (scrollY >= MAX_SCROLL_Y) {
            alpha = NONE_ALPHA
            setTitleAndStatusBar(NONE_ALPHA)
        } else {
            alpha = (scrollY * 1.0f / MAX_SCROLL_Y * NONE_ALPHA).toInt()
            tvRecommendTip.visibility = View.GONE
            setTitleAndStatusBar(alpha)
        }

        // The tip can show at most once per page, only at full opacity while hidden and with
        // non-empty text, and hides itself after 3 seconds.
        if (alpha == NONE_ALPHA && tvRecommendTip.visibility == View.GONE && !hadShowRecommendTip) {
            if (XTextUtil.isNotEmpty(recommendTabTip)) {
                hadShowRecommendTip = true

                tvRecommendTip.text = recommendTabTip
                tvRecommendTip.visibility = View.VISIBLE

                handler.postDelayed({
                    tvRecommendTip.visibility = View.GONE
                }, 3000L)
            }
        }
    }

    private var hadShowRecommendTip = false
    /**
     * Created during activity construction, so it posts to the main thread; onDestroy clears its
     * pending callbacks.
     */
    private val handler = Handler()
    private val recommendTabTip = ""


    object OnlyOnShelfErrorFallback : Func1<Throwable?, Observable<out GoodsItemModel>?> {
        override fun call(throwable: Throwable?): Observable<out GoodsItemModel>? {
            return Observable.error<GoodsItemModel>(RxThrowable(20101, "getOnlyOnShelfItem fail"))
        }
    }

    /**
     * Shared success handler for the direct cart add: raises the unread cart count by one and
     * posts the add event, which onEvent handles only while resumed.
     */
    object OnlyOnShelfCartRefresh : (Boolean?) -> Unit {
        override fun invoke(p1: Boolean?) {
            MessageFactory.getInstance()
                    .setCount(MessageType.unreadcart, MessageFactory.getInstance().getCount(MessageType.unreadcart) + 1)
            val event = UpdateCartContentEvent(true)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Share report errors are silent except code 30310, which shows the coin failure toast.
     */
    object GoodsSharePostResult : (Int, String?) -> Unit {
        override fun invoke(p1: Int, p2: String?) {
            when (p1) {
                30310 -> {
                    XToastUtil.showToast(R.string.share_goods_coin_fail)
                }
            }
        }
    }

    class FlashSaleQualifyDismiss(private val dialog: Dialog) : () -> Unit {
        override fun invoke() {
            dialog.dismiss()
        }
    }
}
