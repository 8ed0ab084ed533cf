/*
 * A bottom-anchored dialog where the user picks one spec or recommended suit item of a goods and a
 * quantity, then adds it to the cart, orders it, pays a pre-sale deposit, or hands the choice back
 * through OnSelectedListener. updateData stores the GoodsSpecBean, chooses the bottom action bar
 * from the edit mode and the bean's subtype, and loads GoodsSpecInfoModel from the catalog
 * repository. When that load arrives it fills the price header and builds the two selection views.
 * show attaches those views to their frames only when a bean is already set, so updateData must
 * run before show. The click handlers share selectedItemHelper and currentCount, and each keeps
 * the count within the stock that fits the bean's subtype.
 */
package com.cytevan.mall.view.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.image.DefaultOption
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R
import com.cytevan.mall.activity.PreSaleDepositOrderPreviewActivity
import com.cytevan.mall.content.enum_.EditSpecMode
import com.cytevan.mall.data.repository.CartDataSource
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.util.DialogUtil
import com.cytevan.mall.util.GoodsSpecHelper
import com.cytevan.mall.view.activity.OrderPreviewActivity
import com.cytevan.mall.view.widget.GoodsRecommendSuitAttrBean
import com.cytevan.mall.view.widget.SpecAttrBean
import com.cytevan.mall.view.widget.SpecAttrsLayout
import com.cytevan.mall.view.widget.SpecGroupView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.ypy.eventbus.EventBus
import core.support.unsafeLazy
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.Subscription
import rx.functions.Func1
import rx.functions.Func2
import rx.subscriptions.CompositeSubscription

/**
 * The layout is inflated in init, so every findViewById below can run from the constructor on.
 * Adding to the cart casts hostContext to BusinessBaseActivity to show and hide its progress
 * dialog. editSpecMode defaults to none, which turns on the purchase bars and the recommend row.
 */
@SuppressLint("SetTextI18n")
class SelectSpecDialog(private val hostContext: Activity,
                       private var editSpecMode: EditSpecMode = EditSpecMode.none)
    : Dialog(hostContext, R.style.MyDialog) {

    companion object {
        /**
         * Used as the page name of every tracking event sent from this dialog.
         */
        const val PAGE_NAME = "选择规格"

        /**
         * Timing of the loading overlay: the background slides in over 300 ms while the overlay
         * fades in over 150 ms, then the overlay waits 700 ms and fades out over 150 ms, about
         * 1150 ms in all.
         */
        private const val TRANSLATION_DURATION = 300L
        private const val ALPHA_DURATION = 150L
        private const val DEFAULT_GONE_DURATION = 700L
    }

    /**
     * Null until updateData; its subtype (flash, pre-sale or plain) decides the bottom bar, the
     * price header, the stock limit and whether the quantity may change.
     */
    private var goodsSpecBean: GoodsSpecHelper.GoodsSpecBean? = null
    /**
     * Quantity shown in tvCount; starts at 1 and is cut back to the available stock by the
     * quantity buttons, the header refresh and the purchase buttons.
     */
    private var currentCount: Int = 1
    /**
     * Tracks the chosen spec or suit item, its id, its stock and which group is still unselected;
     * both selection views write into it and every action button reads from it.
     */
    private var selectedItemHelper = SelectedItemHelper()
    /**
     * Set by show(goodsItemId) and applied only when spec data next arrives in
     * initSpecAndGoodsGroupView.
     */
    private var selectedGoodsItemId: String? = null        //直接指定商品的规格
    /**
     * Latest spec info; a header-only update replaces it only while it is still null. It maps
     * recommend keys back to goods items and decides which plain specs are enabled.
     */
    private var specInfo: GoodsSpecInfoModel? = null
    private var onSelectedListener: OnSelectedListener? = null
    /**
     * Owns both the spec data loads and the add-to-cart request.
     */
    private val compositeSubscription = CompositeSubscription()
    /**
     * The most recent full load, kept so the next full load can take it out of
     * compositeSubscription, which also unsubscribes it, before its result lands.
     */
    private var dataSubscription: Subscription? = null
    private val repository: CatalogDataSource = CatalogDataSource.Factory.get()

    /**
     * Created once and reused across show and dismiss; the views are moved in and out of their
     * frames rather than rebuilt.
     */
    private val vRecommendGoodsGroup: SpecAttrsLayout by unsafeLazy {
        SpecAttrsLayout(hostContext)
    }
    private val vSpecGroup: SpecGroupView by unsafeLazy {
        SpecGroupView(hostContext)
    }
    /**
     * Stays null when the layout has no rlActionLoading, which makes startActionLoadingAnimation
     * do nothing. Built on first use and reused for every later run.
     */
    private val actionLayoutAnimator: AnimatorSet? by unsafeLazy {

        if (findViewById<RelativeLayout>(R.id.rlActionLoading) == null) return@unsafeLazy null

        val result = AnimatorSet()

        val animatorSet1 = AnimatorSet()
        // vLoadingBg starts one screen width to the right and slides to 0, entering from the right
        // edge.
        val outAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.vLoadingBg), "translationX",
                *floatArrayOf(XScreenUtil.getScreenWidth().toFloat(), 0f)).apply {
            interpolator = LinearInterpolator()
            duration = TRANSLATION_DURATION
        }
        val inAnimator = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rlActionLoading),
                "alpha", 0f, 1f).apply {
            duration = ALPHA_DURATION
        }
        animatorSet1.playTogether(outAnimator, inAnimator)

        // Played after animatorSet1, so the overlay stays fully visible for DEFAULT_GONE_DURATION
        // before it fades.
        val animatorSet2 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rlActionLoading),
                "alpha", 1f, 0f).apply {
            duration = ALPHA_DURATION
            startDelay = DEFAULT_GONE_DURATION
        }

        result.playSequentially(animatorSet1, animatorSet2)
        result
    }

    /**
     * Everything here depends only on the layout; data-dependent parts wait for updateData.
     */
    init {

        // Must come first, because every findViewById below reads from this content view.
        setContentView(R.layout.dialog_select_spec)
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. Together with BOTTOM gravity
        // and zero decor padding, the dialog is a full-width sheet at the bottom of the screen.
        window?.let {
            it.attributes = it.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = -1
                height = -2
            }
            it.decorView?.setPadding(0, 0, 0, 0)
        }
        setCanceledOnTouchOutside(true)

        // Grows the close icon's touch area by 20 dp on each side.
        XViewUtil.expandViewTouchDelegate(findViewById<ImageView>(R.id.ivClose), XDensityUtil.dp2px(20f))

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        // A flash-sale quantity is fixed, so the minus button does nothing there.
        findViewById<ImageView>(R.id.ivSubtraction).setOnClickListener {
            if (goodsSpecBean is GoodsSpecHelper.FlashGoodsSpecBean) {
                return@setOnClickListener
            }
            // Keeps the quantity at 1 or more; no tracking event is sent when the tap is ignored.
            if (currentCount <= 1) return@setOnClickListener

            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(goodsSpecBean?.goodsId ?: "")
                    .action("修改数量")
                    .build())

            currentCount--
            findViewById<TextView>(R.id.tvCount).text = currentCount.toString()
        }

        // Increments first and then clamps, so a tap at the limit still shows the stock warning.
        // For example, with stock 3 and count 3 the count goes to 4, fails the check, and is set
        // back to 3.
        findViewById<ImageView>(R.id.ivAddition).setOnClickListener {
            if (goodsSpecBean is GoodsSpecHelper.FlashGoodsSpecBean) {
                return@setOnClickListener
            }
            currentCount++
            val stock = if (goodsSpecBean is GoodsSpecHelper.PreSaleGoodsSpecBean) {

                (goodsSpecBean as GoodsSpecHelper.PreSaleGoodsSpecBean).bookingStock.toInt()
            } else {
                // Pre-sale goods use the goods-wide booking stock; all others use the stock of the
                // item picked in selectedItemHelper.
                selectedItemHelper.selectItemStock
            }

            if (currentCount > stock) {
                XToastUtil.showToast(("库存不足~"))
                currentCount = stock
            }
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(goodsSpecBean?.goodsId ?: "")
                    .action("修改数量")
                    .build())

            findViewById<TextView>(R.id.tvCount).text = currentCount.toString()
        }

        // Opens a numeric input dialog bounded by the same stock limit that the plus button uses;
        // flash sales ignore the tap.
        findViewById<TextView>(R.id.tvCount).setOnClickListener {
            if (goodsSpecBean is GoodsSpecHelper.FlashGoodsSpecBean) {
                return@setOnClickListener
            }
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(goodsSpecBean?.goodsId ?: "")
                    .action("点击修改数量")
                    .build())

            val maxNum = if (goodsSpecBean is GoodsSpecHelper.PreSaleGoodsSpecBean) {

                (goodsSpecBean as GoodsSpecHelper.PreSaleGoodsSpecBean?)?.bookingStock?.toInt() ?: 0
            } else {
                selectedItemHelper.selectItemStock
            }

            // The callback gets the entered value as a string and parses it to an int.
            DialogUtil.editGoodsItemNumDialog(context, currentCount.toLong(), maxNum.toLong(), object : XAlertDialogUtil.StringCallback {
                override fun getCallback(callback: String?) {
                    val value = Integer.parseInt(callback!!)
                    // A result of 0 leaves the current count unchanged, so the quantity can never
                    // be set to zero this way.
                    if (value != 0) {
                        currentCount = value
                        findViewById<TextView>(R.id.tvCount).text = currentCount.toString()
                    }
                }
            }, true)
        }

        // Fires when the user changes a choice in the multi-group spec view. The helper and the
        // spec label always update. Image, stock, marketing label and the listener's
        // onSelectedSuit update only when the choice resolves to a concrete item.
        vSpecGroup.setListener(object : SpecGroupView.OnSkuListener {
            override fun onSkuSelected(specItem: GoodsItemModel?, selectedSpecName: String) {
                selectedItemHelper.setSelectedSpecItem(specItem)
                findViewById<TextView>(R.id.tvGoodsSpec).text = selectedSpecName
                specItem?.let {

                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                            .pageParam(goodsSpecBean?.goodsId ?: "")
                            .action("点击规格")
                            .actionParam("id", it.item_id)
                            .actionParam("is_recommend", "false")
                            .build())
                    load(findViewById<ImageView>(R.id.ivGoods), it.image?.m?.url ?: "")
                    setStockView(it.stock)
                    load(findViewById<ImageView>(R.id.ivMarketingLabel), it.marketingLabel)
                    onSelectedListener?.onSelectedSuit(it.goods_id, it.item_id, it.sale_mode)
                }
            }
        })

        // Handles taps in the single recommend row. It can hold recommended suit beans, which
        // carry their goods item, or plain spec beans, which are prepended when the goods has
        // fewer than two spec groups.
        vRecommendGoodsGroup.setListener(object : SpecAttrsLayout.OnSkuItemSelectListener {
            override fun onSelect(position: Int, isCheck: Boolean, itemData: SpecAttrBean) {
                if (isCheck) {
                    if (itemData is GoodsRecommendSuitAttrBean) {

                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                                .pageParam(goodsSpecBean?.goodsId ?: "")
                                .action("点击规格").actionParam("id", itemData.goodsItem.item_id)
                                .actionParam("is_recommend", "true")
                                .build())
                        // The suit item becomes the selection, and the listener gets the suit's
                        // own goods id, which may differ from the dialog's goods.
                        selectedItemHelper.selectedSuitItem = itemData.goodsItem

                        onSelectedListener?.onSelectedSuit(itemData.goodsId, itemData.itemId, itemData.goodsItem.sale_mode)

                        findViewById<TextView>(R.id.tvGoodsSpec).text = itemData.name
                        setStockView(itemData.goodsItem.stock)
                        // This branch loads the small image (s), while the other selection paths
                        // load the medium one (m).
                        load(findViewById<ImageView>(R.id.ivGoods), itemData.goodsItem.image?.s?.url ?: "")
                        load(findViewById<ImageView>(R.id.ivMarketingLabel), itemData.goodsItem.marketingLabel)
                    } else {
                        // Plain spec beans carry only a key, so the goods item is looked up in
                        // specInfo by spec_key. If nothing matches, the tap changes nothing.
                        specInfo?.goods_items?.firstOrNull { it.spec_key == itemData.key }?.apply {

                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                                    .pageParam(goodsSpecBean?.goodsId ?: "")
                                    .action("点击规格")
                                    .actionParam("id", item_id)
                                    .actionParam("is_recommend", "false")
                                    .build())
                            selectedItemHelper.selectedSuitItem = this
                            findViewById<TextView>(R.id.tvGoodsSpec).text = spec_name
                            load(findViewById<ImageView>(R.id.ivGoods), image?.m?.url ?: "")
                            setStockView(stock)
                            load(findViewById<ImageView>(R.id.ivMarketingLabel), marketingLabel)
                            onSelectedListener?.onSelectedSuit(goods_id, item_id, sale_mode)
                        }
                    }
                } else {
                    // Unchecking clears the suit choice and resets the spec label.
                    findViewById<TextView>(R.id.tvGoodsSpec).text = "无"
                    selectedItemHelper.selectedSuitItem = null
                }
            }
        })

        // Connects the helper to both selection views so it can read their selection state.
        selectedItemHelper.initSelectView(vSpecGroup, vRecommendGoodsGroup)
        initActionLoadingAnimationLayout()
    }

    private fun initActionLoadingAnimationLayout() {
        // The loading indicator is a GIF decoded at full ARGB_8888 quality, with the decoded
        // resource kept in the disk cache.
        XImageLoader.get().loadGifCompatibility(findViewById(R.id.vLoading),
                R.drawable.loading_animator,
                DefaultOption().apply {
                    format(DecodeFormat.PREFER_ARGB_8888)
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                })

    }

    /**
     * Pre-sale bottom bar: the order button, flash bar and stock line are hidden, and the main
     * action becomes pay deposit.
     */
    private fun initDepositModeBottomLayout() {
        findViewById<LinearLayout>(R.id.llAction).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOrder).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llFlashAction).visibility = View.GONE

        findViewById<TextView>(R.id.tvStock).visibility = View.GONE
        findViewById<TextView>(R.id.tvAction).text = "支付定金"
        findViewById<TextView>(R.id.tvAction).setOnClickListener {
            // Needs a complete selection; otherwise a toast names the group that is still
            // unselected.
            if (selectedItemHelper.isSelectedComplete()) {
                val itemsJsonObj = JSONObject()
                try {

                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                            .pageParam(goodsSpecBean?.goodsId ?: "")
                            .action("点击支付定金")
                            .isOutpoint("1")
                            .build())
                    // Builds a one-entry JSON object from item id to the quantity text in tvCount,
                    // e.g. {"123":"2"}, and hands it to the deposit order preview.
                    itemsJsonObj.put(selectedItemHelper.selectItemId,
                            findViewById<TextView>(R.id.tvCount).text.toString())

                    PreSaleDepositOrderPreviewActivity.goActivity(hostContext, itemsJsonObj.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else {
                XToastUtil.showToast("请选择 " + selectedItemHelper.unSelectedItemName.toString())
            }
        }

    }

    /**
     * Edit-spec bottom bar: purchase buttons and the quantity row are hidden, and only the confirm
     * action is shown.
     */
    private fun initEditSpecBottomLayout() {
        findViewById<LinearLayout>(R.id.llAction).visibility = View.GONE
        findViewById<TextView>(R.id.tvOrder).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llFlashAction).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.rlNum).visibility = View.GONE
        findViewById<TextView>(R.id.tvNumLine).visibility = View.GONE

        findViewById<LinearLayout>(R.id.llEditAction).visibility = View.VISIBLE
        // Reports whatever item the helper holds, always with count 1, and closes. No completeness
        // check is made here.
        findViewById<LinearLayout>(R.id.llEditAction).setOnClickListener {
            val specId: String = selectedItemHelper.selectItemId
            onSelectedListener?.onSelectedSpec(specId, selectedItemHelper.selectGoodsItem, 1)
            dismiss()

        }
    }

    /**
     * Flash-sale bottom bar with two buttons.
     */
    private fun initFlashSaleModeBottomLayout() {
        findViewById<LinearLayout>(R.id.llAction).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llFlashAction).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvFlashOrder).setOnClickListener {
            // Opens the same goods in "common" sale mode, i.e. its regular page, in place of the
            // flash item.
            RouteUtil.gotoGoodsDetail(hostContext, goodsSpecBean?.goodsId ?: "", "common", 0, "")
        }

        // Requires a complete selection, closes the dialog first, then reports the item with a
        // fixed count of 1.
        findViewById<TextView>(R.id.tvFlashAction).setOnClickListener {
            if (selectedItemHelper.isSelectedComplete()) {
                dismiss()
                onSelectedListener?.onSelectedSpec(selectedItemHelper.selectItemId,
                        selectedItemHelper.selectGoodsItem, 1)

            } else {
                XToastUtil.showToast("请选择 " + selectedItemHelper.unSelectedItemName.toString())
            }
        }
    }

    /**
     * Fills the price header and the quantity for the bean's subtype; nothing happens when no bean
     * is set. Flash resets the count to 1, pre-sale caps it at booking stock, and plain goods cap
     * it at the selected item's stock.
     */
    private fun initHeadView(data: GoodsSpecInfoModel) {
        goodsSpecBean?.let {

            findViewById<TextView>(R.id.tvGoodsPrice).text = "￥" + data.sale_price
            if (it is GoodsSpecHelper.FlashGoodsSpecBean) {
                // The flash bar's secondary button says "more specs" when the goods also has
                // ordinary specs, and "original price" otherwise.
                val orderText = if (data.hasOrdinarySpec()) {
                    "更多规格"
                } else {
                    "原价"
                }
                // The mall price is appended only when the flash price is lower, e.g. sale 59 and
                // mall 99 gives "原价 ￥99", while sale 99 and mall 99 gives just "原价".
                if (data.sale_price >= it.mallPrice) {
                    findViewById<TextView>(R.id.tvFlashOrder).text = orderText
                } else {
                    findViewById<TextView>(R.id.tvFlashOrder).text = orderText + " ￥" + it.mallPrice
                }
                currentCount = 1

                if (it.priceTag.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvGoodsPriceText1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvGoodsPriceText1).text = it.priceTag
                } else {
                    findViewById<TextView>(R.id.tvGoodsPriceText1).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvGoodsPriceText2).visibility = View.GONE
                findViewById<TextView>(R.id.tvGoodsPriceText2).text = ""
            } else if (it is GoodsSpecHelper.PreSaleGoodsSpecBean) {

                // Pre-sale shows the deposit as the main price and the final payment as a second
                // line, replacing the sale price written above.
                if (currentCount > it.bookingStock.toInt()) {
                    currentCount = it.bookingStock.toInt()
                }
                findViewById<TextView>(R.id.tvGoodsPriceText1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvGoodsPriceText1).text = "定金"
                findViewById<TextView>(R.id.tvGoodsPrice).text = data.depositPriceString ?: ""
                findViewById<TextView>(R.id.tvGoodsPriceText2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvGoodsPriceText2).text = "尾款￥" + (data.finalPaymentPriceString
                        ?: "")
            } else {
                // Uses the helper's current selection, so the cap depends on which item is already
                // chosen when the data arrives.
                if (currentCount > selectedItemHelper.selectItemStock) {
                    currentCount = selectedItemHelper.selectItemStock
                }
                if (it.priceTag.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvGoodsPriceText1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvGoodsPriceText1).text = it.priceTag
                } else {
                    findViewById<TextView>(R.id.tvGoodsPriceText1).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvGoodsPriceText2).visibility = View.GONE
                findViewById<TextView>(R.id.tvGoodsPriceText2).text = ""
            }


            // The VIP row is shown only when the model has a VIP price.
            if (data.vip_price != null) {
                findViewById<ImageView>(R.id.ivVipLogo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvGoodsVipPrice).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvGoodsVipPrice).text = "￥" +
                        XDecimalUtil.priceString(data.vip_price!!.toDouble())
            } else {
                findViewById<ImageView>(R.id.ivVipLogo).visibility = View.GONE
                findViewById<TextView>(R.id.tvGoodsVipPrice).visibility = View.GONE
            }
            // Refreshes the count after any clamping above.
            findViewById<TextView>(R.id.tvCount).text = currentCount.toString()

        }

    }

    /**
     * Plain-goods bottom bar with add-to-cart and buy-now. Both require a complete selection and a
     * count no larger than the selected item's stock.
     */
    private fun initNormalModeBottomLayout() {
        findViewById<LinearLayout>(R.id.llAction).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOrder).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llFlashAction).visibility = View.GONE
        findViewById<TextView>(R.id.tvAction).text = "加入购物车"
        findViewById<TextView>(R.id.tvAction).setOnClickListener {
            // The add-to-cart event is logged before validation, so it fires even when the tap is
            // rejected.
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(goodsSpecBean?.goodsId ?: "")
                    .action("点击加入购物车")
                    .actionParam("trace_id", goodsSpecBean?.traceId ?: "")
                    .isOutpoint("1")
                    .build())
            if (selectedItemHelper.isSelectedComplete()) {
                // An oversized count is only clamped here, with a toast; the user must tap again
                // to actually add to the cart.
                if (currentCount > selectedItemHelper.selectItemStock) {
                    XToastUtil.showToast("库存不足~")
                    currentCount = selectedItemHelper.selectItemStock
                    findViewById<TextView>(R.id.tvCount)?.text = "$currentCount"
                } else {
                    postGoodsItemToCart()
                }
            } else {
                XToastUtil.showToast("请选择 " + selectedItemHelper.unSelectedItemName.toString())
            }
        }

        findViewById<TextView>(R.id.tvOrder).setOnClickListener {
            if (selectedItemHelper.isSelectedComplete()) {
                if (currentCount > selectedItemHelper.selectItemStock) {
                    XToastUtil.showToast("库存不足~")
                    currentCount = selectedItemHelper.selectItemStock
                    findViewById<TextView>(R.id.tvCount)?.text = "$currentCount"
                } else {
                    // Closes first, then sends a one-element JSON array such as
                    // [{"specId":123,"count":2}] to the order preview. specId is parsed to a
                    // number before serialising.
                    dismiss()
                    val itemsObj = ArrayMap<String, Any>()
                    itemsObj.put("specId", Integer.parseInt(selectedItemHelper.selectItemId))
                    itemsObj.put("count", currentCount)

                    OrderPreviewActivity.goActivity(hostContext, "[" + XGsonUtil.objectToJson(itemsObj) + "]",
                            95)
                }
            } else {
                XToastUtil.showToast("请选择 " + selectedItemHelper.unSelectedItemName.toString())
            }
        }

    }

    /**
     * Binds the spec group view and applies any pending preselection. Edit modes stop there with
     * no recommend row. Otherwise it builds the recommend row and decides which views and headings
     * appear from the number of spec groups and the kinds of recommends.
     */
    private fun initSpecAndGoodsGroupView(data: GoodsSpecInfoModel) {
        goodsSpecBean?.let {
            vSpecGroup.bindData(data, it is GoodsSpecHelper.PreSaleGoodsSpecBean, it.bookingStock.toInt())
            selectedGoodsItemId?.let {
                vSpecGroup.selectItem(it)
            }
            if (editSpecMode != EditSpecMode.none) return

            val arraySpecs: MutableList<SpecAttrBean> = data.recommendSpecs
                    .map {
                        GoodsRecommendSuitAttrBean(
                                parentName = "规格",
                                name = it.spec_name ?: "",
                                key = it.spec_key ?: "",
                                isSuit = it.goods.isSuit,
                                goodsId = it.goods_id ?: "",
                                itemId = it.item_id ?: "",
                                goodsItem = it
                        ).apply {
                            // A recommend item with stock 0 is shown disabled.
                            enabled = it.stock != 0L
                            marketingLabel = it.marketingLabel
                        }
                    }
                    .toMutableList()

            if (arraySpecs.isNotEmpty()) {
                // With two or more spec groups both views are shown with headings; with fewer, the
                // spec view is hidden and the single row carries everything.
                if (data.spec_groups.size >= 2) {
                    vSpecGroup.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSpecGroupText).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvGoodsGroupText).visibility = View.VISIBLE
                    vRecommendGoodsGroup.visibility = View.VISIBLE

                    // 查找第一个非套装的推荐项
                    arraySpecs.firstOrNull {
                        !(it is GoodsRecommendSuitAttrBean && it.isSuit)
                    }.let {
                        // null means every recommend is a suit, so the headings read single item
                        // and suit; a mix reads current goods and recommended goods.
                        if (it == null) {
                            findViewById<TextView>(R.id.tvSpecGroupText).text = "单品"
                            findViewById<TextView>(R.id.tvGoodsGroupText).text = "套装"
                        } else {
                            findViewById<TextView>(R.id.tvSpecGroupText).text = "当前商品"
                            findViewById<TextView>(R.id.tvGoodsGroupText).text = "推荐商品"
                        }
                    }
                } else {
                    vRecommendGoodsGroup.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSpecGroupText).visibility = View.GONE
                    findViewById<TextView>(R.id.tvGoodsGroupText).visibility = View.GONE
                    vSpecGroup.visibility = View.GONE

                    // Prepends the first spec group's specs ahead of the recommends, so the goods'
                    // own options come first in the one row.
                    data.spec_groups.getOrNull(0)?.specs
                            ?.map { spec ->

                                SpecAttrBean(
                                        parentName = data.spec_groups.getOrNull(0)?.name ?: "",
                                        name = spec.name,
                                        key = spec.key
                                ).apply {

                                    // Enabled state comes from specInfo, which must already hold
                                    // this load's data; updateData sets it before calling here.
                                    enabled = isSpecItemEnabled(spec.key)
                                }
                            }?.let { arraySpecs.addAll(0, it) }
                }
                // The row title is the first bean's parent name: the spec group's name when specs
                // were prepended, otherwise "规格" from the recommend beans.
                vRecommendGoodsGroup.bindViewData(position = 0, attribute = arraySpecs.getOrNull(0)?.parentName ?: "",
                        values = arraySpecs)
            } else {
                // With no recommends only the row and headings are hidden; the spec view keeps its
                // current visibility.
                vRecommendGoodsGroup.visibility = View.GONE
                findViewById<TextView>(R.id.tvSpecGroupText).visibility = View.GONE
                findViewById<TextView>(R.id.tvGoodsGroupText).visibility = View.GONE
            }
        }
    }

    /**
     * False when specInfo is missing or no goods item has the key. For pre-sale goods the result
     * depends only on the shared booking stock, so every matched key gets the same answer;
     * otherwise the matched item's own stock must be non-zero.
     */
    private fun isSpecItemEnabled(key: String): Boolean = specInfo?.goods_items?.firstOrNull { it.spec_key == key }?.let { goodsItem ->

        val sale: Boolean = goodsSpecBean.let {
            if (it is GoodsSpecHelper.PreSaleGoodsSpecBean) {
                it.bookingStock.toInt() != 0
            } else {
                goodsItem.stock != 0L
            }
        }
        sale
    } ?: false

    /**
     * Sends a one-element JSON array with specId and count, plus promotionId when non-zero, while
     * the host's progress dialog is shown.
     */
    private fun postGoodsItemToCart() {
        val itemObject = ArrayMap<String, Any>()
        itemObject.put("specId", Integer.parseInt(selectedItemHelper.selectItemId))
        itemObject.put("count", currentCount)
        // For example, promotionId 0 sends {"specId":123,"count":2}, while 7 adds "promotionId":7.
        if ((goodsSpecBean?.promotionId ?: 0) != 0) {
            itemObject["promotionId"] = goodsSpecBean?.promotionId ?: 0
        }

        (hostContext as BusinessBaseActivity).showProgressDialog(context, "", null)
        compositeSubscription.add(CartDataSource.Factory.get()
                .addCartItem("[" + XGsonUtil.objectToJson(itemObject) + "]")
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<Boolean>() {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        super.onError(errorCode, errorMsg)
                        // 30111 opens a buy-limit dialog using the bean's route; 30112 and 30113
                        // show no toast; any other code shows the server message.
                        if (errorCode == 30111) {
                            DialogUtil.buyLimitDialog(hostContext, errorMsg, goodsSpecBean?.buyLimitAppRoute)
                        } else if (errorCode != 30113 && errorCode != 30112) {
                            XToastUtil.showToast(errorMsg)
                        }
                    }

                    // Runs after success or error, so the progress dialog is always taken down.
                    override fun onFinally() {
                        super.onFinally()
                        (hostContext as BusinessBaseActivity).dismissProgressDialog()
                    }

                    override fun onNext(s: Boolean?) {
                        dismiss()
                        // Adds the quantity to the unread-cart counter, e.g. 3 already counted
                        // plus 2 added gives 5, then posts UpdateCartContentEvent so listeners
                        // refresh.
                        var itemCount = currentCount
                        itemCount += MessageFactory.getInstance().getCount(MessageType.unreadcart)
                        MessageFactory.getInstance().setCount(MessageType.unreadcart, itemCount)
                        val event = UpdateCartContentEvent(true)
                        EventBus.getDefault().post(event)
                    }

                }))
    }

    /**
     * Above 5 the text is set but kept INVISIBLE, which still holds its space; at 5 or fewer it
     * shows "only N left", e.g. 5 gives "库存：仅剩5件".
     */
    private fun setStockView(stock: Long) {
        if (stock > 5) {
            findViewById<TextView>(R.id.tvStock).text = "库存：" + stock + "件"
            findViewById<TextView>(R.id.tvStock).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvStock).text = "库存：仅剩" + stock + "件"
            findViewById<TextView>(R.id.tvStock).visibility = View.VISIBLE
        }
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener?) {
        this.onSelectedListener = onSelectedListener
    }

    /**
     * Logs an "out" for the previous goods and an "enter" for the new one under the current trace
     * id, for switching goods while the dialog stays open.
     */
    fun actionEnterOutUserTracker(oldGoodsId: String, newGoodsId: String) {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(oldGoodsId)
                .action("out")
                .actionParam("trace_id", goodsSpecBean?.traceId ?: "")
                .build())
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(newGoodsId)
                .action("enter")
                .actionParam("trace_id", goodsSpecBean?.traceId ?: "")
                .build())

    }

    /**
     * Takes both selection views out of their frames so the next show can add them again, since a
     * view can belong to only one parent.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<FrameLayout>(R.id.flGoodsGroupLayout)?.removeAllViews()
        findViewById<FrameLayout>(R.id.flSpecGroupLayout)?.removeAllViews()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsSpecBean?.goodsId ?: "")
                .action("out")
                .actionParam("trace_id", goodsSpecBean?.traceId ?: "")
                .build())
    }

    /**
     * 重置数据
     */
    fun reset() {

        // Clears the selection views, header texts, images and the suit choice. goodsSpecBean,
        // specInfo and currentCount are left as they are.
        findViewById<FrameLayout>(R.id.flGoodsGroupLayout)?.removeAllViews()
        findViewById<FrameLayout>(R.id.flSpecGroupLayout)?.removeAllViews()
        vRecommendGoodsGroup.clearAllItemStatus()
        vRecommendGoodsGroup.removeAllViews()
        vSpecGroup.clearData()
        vSpecGroup.removeAllViews()
        load(findViewById<ImageView>(R.id.ivGoods), "")
        findViewById<TextView>(R.id.tvGoodsSpec).text = "无"
        findViewById<TextView>(R.id.tvStock).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvGoodsPrice).text = ""
        findViewById<TextView>(R.id.tvGoodsPriceText1).text = ""
        findViewById<TextView>(R.id.tvGoodsPriceText2).text = ""
        findViewById<ImageView>(R.id.ivVipLogo).visibility = View.GONE
        findViewById<TextView>(R.id.tvGoodsVipPrice).text = ""
        load(findViewById<ImageView>(R.id.ivMarketingLabel), "")

        selectedItemHelper.selectedSuitItem = null

    }

    /**
     * 设置编辑规格模式
     */
    fun setEditSpecMode(editSpecMode: EditSpecMode) {
        // Read by the next updateData, which picks the bottom bar and decides whether the
        // recommend row is built.
        this.editSpecMode = editSpecMode
    }

    /**
     * Changes the current bean in place, so it affects the next cart request and the next
     * updateData; it does nothing when no bean is set.
     */
    fun setRecommendPromotionId(promotionId: Int) {
        goodsSpecBean?.promotionId = promotionId
    }

    /**
     * Views are removed before being added, so repeated show calls never attach the same view
     * twice.
     */
    override fun show() {
        super.show()
        goodsSpecBean?.let { bean ->

            findViewById<FrameLayout>(R.id.flGoodsGroupLayout)?.removeAllViews()
            findViewById<FrameLayout>(R.id.flGoodsGroupLayout)?.addView(vRecommendGoodsGroup, -1, -2)
            findViewById<FrameLayout>(R.id.flSpecGroupLayout)?.removeAllViews()
            findViewById<FrameLayout>(R.id.flSpecGroupLayout)?.addView(vSpecGroup, -1, -2)
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(bean.goodsId)
                    .actionParam("trace_id", bean.traceId)
                    .action("enter")
                    .build())

        }

    }

    /**
     * 设置默认选择
     */
    fun show(goodsItemId: String? = null) {
        // Passing null, the default, clears any earlier preselection. The id is applied only when
        // spec data next arrives, so call this before the matching updateData result lands.
        selectedGoodsItemId = goodsItemId
        show()
    }

    /**
     * 开始展示加载动画
     */
    fun startActionLoadingAnimation() {
        // Listeners are cleared on every call so they do not pile up on the shared AnimatorSet.
        // The overlay is made visible at start and hidden on end or cancel.
        actionLayoutAnimator?.removeAllListeners()
        actionLayoutAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {
                findViewById<RelativeLayout>(R.id.rlActionLoading).visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<RelativeLayout>(R.id.rlActionLoading).visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                findViewById<RelativeLayout>(R.id.rlActionLoading).visibility = View.VISIBLE
            }
        })
        actionLayoutAnimator?.start()
    }

    /**
     * updateAll true rebuilds the header, stock, cover and selection views; false refreshes only
     * the header and keeps the existing specInfo once one is loaded.
     */
    fun updateData(goodsSpecBean: GoodsSpecHelper.GoodsSpecBean, updateAll: Boolean = true) {

        this.goodsSpecBean = goodsSpecBean
        if (editSpecMode != EditSpecMode.none) {
            initEditSpecBottomLayout()
        } else {
            if (goodsSpecBean is GoodsSpecHelper.FlashGoodsSpecBean) {
                initFlashSaleModeBottomLayout()
            } else if (goodsSpecBean is GoodsSpecHelper.PreSaleGoodsSpecBean) {
                initDepositModeBottomLayout()
            } else {
                initNormalModeBottomLayout()
            }
        }

        val extras = mutableMapOf<String, String>()
        // Extras are sent only in combine edit mode with a non-zero promotion; a combineGoodsId
        // that is empty or the literal "null" is left out.
        if ((goodsSpecBean.promotionId != 0)
                && (editSpecMode == EditSpecMode.combine)) {

            extras["promotionId"] = goodsSpecBean.promotionId.toString()
            if (goodsSpecBean.combineGoodsId.isNotEmpty() && goodsSpecBean.combineGoodsId != "null")
                extras["combineGoodsId"] = goodsSpecBean.combineGoodsId
        }

        val goodsCategoriesObservable = if (goodsSpecBean is GoodsSpecHelper.FlashGoodsSpecBean) {
            // Flash goods load both flash_sale and common data. zip waits for both, but only the
            // flash result is used; the common load serves to judge nothing here beyond not
            // failing the pair.
            Observable.zip(repository.goodsCategories(goodsSpecBean.goodsId, "flash_sale", extras),
                    repository.goodsCategories(goodsSpecBean.goodsId, "common", extras)
                            // 普通规格请求失败时不影响秒杀规格
                            .onErrorResumeNext(Func1<Throwable, Observable<GoodsSpecInfoModel>> {
                                Observable.just<GoodsSpecInfoModel>(null)
                            }),
                    Func2<GoodsSpecInfoModel, GoodsSpecInfoModel, GoodsSpecInfoModel> { flashInfo, _ -> flashInfo }
            )
        } else {
            repository.goodsCategories(goodsSpecBean.goodsId, goodsSpecBean.saleMode, extras)
        }
        val value = goodsCategoriesObservable.compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onNext = {

                    selectedItemHelper.goodsStock = it.stock.toInt()
                    if (updateAll || specInfo == null) {
                        specInfo = it
                    }
                    if (updateAll) {
                        initHeadView(it)
                        setStockView(it.stock)
                        load(findViewById<ImageView>(R.id.ivGoods), it.cover ?: "")
                        initSpecAndGoodsGroupView(it)
                    } else {
                        initHeadView(it)
                    }

                })
        // Only a full load replaces the one before it; a header-only update leaves a pending full
        // load running, since only that builds the spec groups.
        if (updateAll) dataSubscription?.let { compositeSubscription.remove(it) }
        // Every load is tracked so it can be unsubscribed with the composite.
        compositeSubscription.add(value)
        if (updateAll) dataSubscription = value
    }

    /**
     * onSelectedSpec is called by the edit and flash confirm buttons, always with count 1.
     * onSelectedSuit is called whenever a tap resolves to a concrete spec or suit item.
     */
    interface OnSelectedListener {
        fun onSelectedSpec(itemId: String,         //规格对应的商品id
                           goodsItem: GoodsItemModel?,
                           count: Int)

        fun onSelectedSuit(goodsId: String,
                           itemId: String,
                           saleMode: Int?)
    }
}
