/*
 * Shows an order confirmation screen for the cart items passed in the "items" extra. The screen
 * fills itself from an OrderPreviewModel that OrderPreviewPresenter delivers through the
 * OrderPreviewProtocol.View callbacks. Taps on the coin and wallet switches, on premium goods rows
 * and on dialog buttons ask the presenter to recompute the preview, and each result re-renders the
 * screen. Results from the address, receipt and add-goods screens come back through
 * onActivityResult, which updates the presenter's state and redraws the matching rows. The
 * presenter holds the shared state: orderPreviewData, receiptData, premiumItemIds and
 * premiumIsFold. The back key and the toolbar home button both go through a quit-confirmation
 * dialog.
 */
package com.cytevan.mall.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.core.business_center.activity.user.ShippingAddressActivity
import com.cytevan.core.business_center.content.ActivityForResult
import com.cytevan.core.business_center.models.mall.OrderItemModel
import com.cytevan.core.business_center.models.mall.ReceiptCategoryModel
import com.cytevan.core.business_center.models.mall.ReceiptModel
import com.cytevan.core.business_center.models.mall.ShippingAddressModel
import com.cytevan.core.business_center.models.mall.VipTipsModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.ClickUtils
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.R
import com.cytevan.mall.activity.OrderListActivity
import com.cytevan.mall.activity.ReceiptActivity
import com.cytevan.mall.adapter.PriceDetailAdapter
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.model.OrderPreviewModel
import com.cytevan.mall.model.pojo.OrderPremiumPojo
import com.cytevan.mall.presenter.OrderPreviewPresenter
import com.cytevan.mall.presenter.OrderPreviewProtocol
import com.cytevan.mall.util.DialogUtil
import com.cytevan.mall.util.OrderItemHelper
import com.cytevan.mall.view.OrderItemHorizontalView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.ypy.eventbus.EventBus
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.orderpreview_main.*

/**
 * @description 订单预览页面
 */
class OrderPreviewActivity : NewBaseMvpActivity<OrderPreviewPresenter>(), OrderPreviewProtocol.View {
    // Entry point for other screens: the items string travels under the "items" extra, which
    // intentItems reads back.
    companion object {
        @JvmStatic
        fun goActivity(activity: Activity, items: String, requestCode: Int) {
            val intent = Intent(activity, OrderPreviewActivity::class.java)
            FillIntent.fillIntentArguments(intent, arrayOf("items" to items))
            // -1000 means no result is expected
            if (requestCode != -1000) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    // Read lazily on first use, which is in initData. It is null if the caller set no "items"
    // extra.
    private val intentItems by unsafeLazy { intent.getStringExtra("items") }

    override fun initPresenter(): OrderPreviewPresenter = OrderPreviewPresenter(this)

    override fun onCreateViewLayoutId(): Int = R.layout.orderpreview_main

    // Starts the first preview request with the items from the intent. The presenter replies
    // through onGettingOrderPreviewSuccess.
    override fun initData() {
        super.initData()
        EventStatisticsUtil.onUMEvent("enterOrderPreviewPage")
        presenter.getOrderPreview(intentItems)
    }

    override fun initView() {
        this.supportActionBar?.run {
            title = "确认订单"
        }
        // Uses the online-config value for "receipt_tip" when there is one, and the local string
        // resource otherwise.
        tvReceiptUseTip.text = OnlineConfigUtil.getParams(mContext, "receipt_tip", XResourcesUtil.getString(R.string.receipt_use_tip))
        // The layout manager is set once here. onGettingOrderPreviewSuccess only swaps the adapter
        // on each render.
        rvPriceDetail.layoutManager = LinearLayoutManager(mContext)
        initViewListeners()
    }

    private fun initViewListeners() {
        // Every listener that needs preview data is wrapped in orderPreviewData?.let, so taps
        // before the first preview arrives do nothing.
        rlAddress.setOnClickListener {
            presenter.orderPreviewData?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览")
                        .action("点击收货地址").isOutpoint("1").build())
                ShippingAddressActivity.goActivity(mActivity, it.shipping_address.address_id, 142, ActivityForResult.ORDERS_SHIPPINDADDRESS)
            }
        }

        // Debounced so that quick repeated taps do not submit twice. The false flag is the first
        // attempt; showFreebiesNotEnoughDialog resubmits with true after the user agrees.
        ClickUtils.applyGlobalDebouncing(tvSubmit) {
            EventStatisticsUtil.onUMEvent("clickOrderButtonOnOrderPreviewPage")
            presenter.submitOrder(false)
        }

        rlDeduction.setOnClickListener {
            presenter.orderPreviewData?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览").action("点击优惠券").isOutpoint("1").build())

                // The coupon screen gets the coin switch state as "1" or "0" and the current
                // address id. It gets "items" only when the presenter has a non-empty specParam.
                val params = ArrayMap<String, String>()
                params["useCoin"] = if (opvCoinView.useCoinSwitch) "1" else "0"
                params["addressId"] = it.shipping_address.address_id
                if (presenter.specParam.isNotEmpty()) {
                    params["items"] = presenter.specParam
                }

                SelectCouponActivity.goActivityForResult(this, it.coupon_discount, params)
            }
        }

        rlReceipt.setOnClickListener {
            presenter.orderPreviewData?.let {
                EventStatisticsUtil.onUMEvent("clickReceiptOnOrderPreviewPage")
                // Reuses the receipt the user already chose. Otherwise it starts a blank one
                // prefilled with the address phone, when there is an address, and the preview's
                // default receipt category id.
                val receiptData = presenter.receiptData ?: ReceiptModel().apply {
                    it.shipping_address?.let { address ->
                        phone = address.phone
                    }
                    receipt_category = ReceiptCategoryModel().apply {
                        id = it.default_receipt_category_id
                    }
                }
                ReceiptActivity.goActivity(mActivity, receiptData, ActivityForResult.CREATE_RECEIPT)
            }
        }

        flShipmentAddOnTip.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览").action("点击免运费提示条").isOutpoint("1").build())
            // Passes the presenter's selectedCode and the coin switch state as "1" or "0" to the
            // free-shipping goods screen.
            FreightGoodsActivity.goActivityFromOrder(mActivity, presenter.selectedCode, if (opvCoinView.useCoinSwitch) "1" else "0")
        }

        rlVipTips.setOnClickListener {
            presenter.orderPreviewData?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览")
                        .action("点击会员引导").actionParam("text", it.vip_tips.title).isOutpoint("1").build())

                RouteProxy.goActivity(mActivity, it.vip_tips.route)
            }
        }
    }

    // Page-exit event; onResume logs the matching enter event.
    override fun onPause() {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览").action("out").build())
        super.onPause()
    }

    override fun onResume() {
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览").action("enter").build())
        // Reloads the cart and preview each time the screen comes to the foreground, keeping the
        // current coin switch choice. This also runs after initData's first request.
        presenter.loadCartThenPreviewOrder(opvCoinView.useCoinSwitch)
        super.onResume()
    }

    // ORDER_ADD_GOODS triggers a reload. The address and receipt branches run only when the result
    // is OK, data is non-null and a preview is loaded. Every result is then forwarded to the
    // presenter.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLogUtil.log().i("OrderPreviewActivity=ActivityForResult")
        if (requestCode == ActivityForResult.ORDER_ADD_GOODS && resultCode == Activity.RESULT_OK) {
            presenter.loadCartThenPreviewOrder(opvCoinView.useCoinSwitch)
        }

        if (resultCode == Activity.RESULT_OK && data != null && presenter.orderPreviewData != null) {
            when (requestCode) {
                ActivityForResult.ORDERS_SHIPPINDADDRESS -> {
                    // With the extra, the returned model replaces the address; if it is not a
                    // ShippingAddressModel, nothing changes. Without the extra, the address is
                    // cleared with null. The row then redraws from the presenter's data, not from
                    // the returned model.
                    if (data.hasExtra("shippingAddress")) {
                        (data.getSerializableExtra("shippingAddress") as? ShippingAddressModel)?.let {
                            presenter.updateAddress(it)
                        }
                    } else {
                        presenter.updateAddress(null)
                    }
                    updateAddressView(presenter.orderPreviewData?.shipping_address)
                }
                ActivityForResult.CREATE_RECEIPT -> {
                    if (data.hasExtra("receiptModel")) {
                        val receiptModel: ReceiptModel? = data.getParcelableExtra("receiptModel")

                        if (receiptModel?.isEnable_receipt == true) {
                            // The receipt_title_contant format string is filled with type,
                            // category name and title, in that order.
                            tvReceiptText.text = getString(R.string.receipt_title_contant, receiptModel.type, receiptModel.receipt_category.name, receiptModel.title)
                        } else {
                            tvReceiptText.text = "不开具发票"
                        }

                        // The presenter keeps the receipt even when it is disabled, so
                        // setReceiptView shows the same text on the next render.
                        presenter.updateReceipt(receiptModel)
                    } else {
                        presenter.updateReceipt(null)
                    }

                }
            }

        }
        // Runs for every request code, including those handled above, so the presenter can react
        // to results this method does not branch on.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n")
    override fun onGettingOrderPreviewSuccess(orderPreviewModel: OrderPreviewModel?) {
        // A null model leaves the screen as it was.
        if (orderPreviewModel == null) return

        val receiptUsableStatus = orderPreviewModel.receipt_usable_status
        val receiptExplain = orderPreviewModel.receipt_explain
        setReceiptView(receiptUsableStatus, receiptExplain)

        val orderItems = orderPreviewModel.order_items
        updateOrderItemsView(orderItems)
        updateAddressView(orderPreviewModel.shipping_address)

        // The wallet view's labels and rule dialog texts are set again on every render, before its
        // visibility is decided.
        opvWalletView.setTitle(XResourcesUtil.getString(R.string.wallet_title))
        opvWalletView.setDialogTile(XResourcesUtil.getString(R.string.wallet_rule_title))
        opvWalletView.setDialogUmKey("use_mjb_wallet_rule")
        opvWalletView.setDialogDefInfo(XResourcesUtil.getString(R.string.wallet_def_info))

        if (orderPreviewModel.coin_info == null) {
            opvCoinView.visibility = View.GONE
        } else {
            opvCoinView.updateView(orderPreviewModel.coin_info)
            opvCoinView.visibility = View.VISIBLE
            // The coin listener is set again on every render. Toggling the switch asks the
            // presenter for a new preview with or without coins.
            opvCoinView.setSwitchListener(CompoundButton.OnCheckedChangeListener { _, isChecked -> presenter.getOrderPreviewByUseCoin(isChecked) })
        }
        // The submit label is reset to its default on each render, so a wallet label from an
        // earlier render does not remain when the wallet is no longer selected.
        tvSubmit.text = "确认下单"

        if (orderPreviewModel.walletInfo == null) {
            opvWalletView.visibility = View.GONE
        } else {
            opvWalletView.updateView(orderPreviewModel.walletInfo)
            opvWalletView.setSwitchListener(CompoundButton.OnCheckedChangeListener { _, isChecked -> presenter.getOrderPreviewByUseWallet(isChecked) })
            opvWalletView.visibility = View.VISIBLE
            if (orderPreviewModel.walletInfo.isSelected)
                tvSubmit.text = "钱包支付"
        }

        // The total shows the pay price, formatted by XDecimalUtil.fractionDigits, with a ￥
        // prefix.
        tvAllPrice.text = "￥" + XDecimalUtil.fractionDigits(orderPreviewModel.pay_price)

        if (!XTextUtil.isEmpty(orderPreviewModel.shipment_add_on_tip)) {
            flShipmentAddOnTip.visibility = View.VISIBLE
            tvShipmentAddOnTip.text = orderPreviewModel.shipment_add_on_tip
        } else {
            flShipmentAddOnTip.visibility = View.GONE
        }

        // The list gets a fixed height of row count times the dp25 dimension; for example, 4 price
        // rows get four times dp25. Rows of that height all fit without scrolling.
        val priceDetailHeight = orderPreviewModel.price_detail.size * XResourcesUtil.getDimensionPixelSize(R.dimen.dp25)
        rvPriceDetail.layoutParams.height = priceDetailHeight
        rvPriceDetail.adapter = PriceDetailAdapter(mContext, orderPreviewModel.price_detail)

        val orderPremiumPojo = orderPreviewModel.premium

        initPremiumGoodsLayout(orderPremiumPojo)
    }

    @SuppressLint("SetTextI18n")
    private fun initPremiumGoodsLayout(premium: OrderPremiumPojo) {
        if (premium.orderItems.isNullOrEmpty()) {
            vIncreasePurchase.visibility = View.GONE
            return
        }
        vIncreasePurchase.visibility = View.VISIBLE
        vIncreasePurchase.run {
            // Clears old rows first, so repeated renders do not stack duplicate rows.
            findViewById<LinearLayout>(R.id.llGoodsMain).removeAllViews()
            premium.orderItems?.map { model ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(
                    "订单预览").action("加价换购商品曝光").actionParam("goods_id", model.goods_id).build())
                val rootView = View.inflate(context, R.layout.item_order_more, null)
                with(rootView) {
                    findViewById<TextView>(R.id.tvSpec).run {
                        // The spec line is hidden when the group and spec name is empty.
                        visibility = if (model.group_and_spec_name.isNotEmpty()) View.VISIBLE else View.GONE
                        text = model.group_and_spec_name
                    }

                    findViewById<TextView>(R.id.tvCount).text = XResourcesUtil.getString(R.string.mall_order_item_count, model.count)
                    findViewById<TextView>(R.id.tvName).text = model.getGoodsDescription()
                    findViewById<RoundedView>(R.id.ivPhoto).setImageURL(model.image.m.url)
                    findViewById<TextView>(R.id.tvPayPrice).text = "￥${model.pay_price_string}"
                    findViewById<TextView>(R.id.tvSalePrice).text = "￥${XDecimalUtil.fractionDigits(model.sale_price)}"
                    findViewById<TextView>(R.id.tvSalePrice).run {
                        // The struck-through original price shows only when it is above the pay
                        // price. A pay price that does not parse counts as 0.0. For example, sale
                        // 59.0 with pay "49.9" shows it, and sale 49.9 with pay "49.9" hides it.
                        visibility = if (model.sale_price > (model.pay_price_string.toDoubleOrNull() ?: 0.0))
                            View.VISIBLE else View.GONE
                        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(
                                "订单预览").action("点击换购商品").actionParam("goods_id", model.goods_id).isOutpoint("0").build())
                            // Flips the check mark, then adds or removes the key actionId + "_" +
                            // goods_item_id. For actionId "a1" and goods_item_id "g9", the key is
                            // "a1_g9". The preview is then recomputed with the new selection.
                            findViewById<ImageView>(R.id.ivCheck).isSelected = !findViewById<ImageView>(R.id.ivCheck).isSelected
                            if (findViewById<ImageView>(R.id.ivCheck).isSelected)
                                presenter.addPremiumItemId(model.actionId+"_"+model.goods_item_id)
                            else
                                presenter.removePremiumItemId(model.actionId+"_"+model.goods_item_id)
                            presenter.getOrderPreview()
                        }
                    })
                    findViewById<ImageView>(R.id.ivCheck).run {
                        setTag(R.id.premium_id, model.goods_item_id)
                        setTag(R.id.premium_count, model.count)
                        setTag(R.id.premium_action_id, model.actionId)
                        // Restores the check state from the presenter's set, so selections survive
                        // the rebuild on each render.
                        isSelected = presenter.premiumItemIds.contains(model.actionId+"_"+model.goods_item_id)
                    }
                }
                rootView
            }?.apply {
                // The "more" toggle is needed only when there are more than 3 rows. Its listener
                // flips presenter.premiumIsFold and re-applies the fold.
                if (this.size<=3) {
                    findViewById<TextView>(R.id.tvMoreAction).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvMoreAction).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvMoreAction).setOnClickListener {
                        presenter.premiumIsFold = !presenter.premiumIsFold
                        setIncreasePurchaseLayoutFold(presenter.premiumIsFold)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(
                                "订单预览").action("点击更多换购商品").isOutpoint("0").build())
                    }
                }
            }?.toList()?.forEach {
                findViewById<LinearLayout>(R.id.llGoodsMain).addView(it)
            }
            // Applied after the rows are added, because folding walks the children of llGoodsMain.
            setIncreasePurchaseLayoutFold(presenter.premiumIsFold)
            findViewById<TextView>(R.id.tvPriceText).run {
                // The subtotal line shows only when totalPayPrice parses to a value above 0.0.
                // Null or unparsable values hide it.
                visibility = if ((premium.totalPayPrice?.toDoubleOrNull() ?: 0.0)>0.0)View.VISIBLE else View.GONE
                text = "小计：￥${premium.totalPayPrice}"
            }
            findViewById<TextView>(R.id.tvTitle).text = premium.title?:""
        }
    }

    // When folded, only the first 3 rows of llGoodsMain stay visible and the toggle reads "更多".
    // When unfolded, all rows show and it reads "收起". Views are looked up through the activity's
    // own findViewById.
    fun setIncreasePurchaseLayoutFold(isFold: Boolean) {
        if (isFold){
            findViewById<TextView>(R.id.tvMoreAction).text = "更多"
            findViewById<LinearLayout>(R.id.llGoodsMain).apply {
                    (0 until childCount).map { getChildAt(it) }.forEachIndexed { index, view ->
                        view.visibility = if (index < 3) View.VISIBLE else View.GONE
                }
            }
        } else {
            findViewById<TextView>(R.id.tvMoreAction).text = "收起"
            findViewById<LinearLayout>(R.id.llGoodsMain).apply {
                (0 until childCount).map { getChildAt(it) }.forEachIndexed { index, view ->
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    // Status 0 hides the receipt row. Status 2 shows it disabled, without the arrow, and with
    // receiptExplain. Status 1 shows it tappable with the no-receipt text. Any other value only
    // makes the row visible. A receipt already stored in the presenter then overrides the text.
    private fun setReceiptView(receiptUsableStatus: Int, receiptExplain: String) {
        if (receiptUsableStatus == 0) {
            rlReceipt.visibility = View.GONE
        } else {
            rlReceipt.visibility = View.VISIBLE
            when (receiptUsableStatus) {
                2 -> {
                    rlReceipt.isClickable = false
                    rlReceipt.isEnabled = false
                    ivReceiptArrow.visibility = View.GONE
                    tvReceiptText.text = receiptExplain
                }
                1 -> {
                    rlReceipt.isClickable = true
                    rlReceipt.isEnabled = true
                    ivReceiptArrow.visibility = View.VISIBLE
                    tvReceiptText.text = "不开具发票"
                }
            }
        }

        presenter.receiptData?.let {
            if (presenter.receiptData.isEnable_receipt) {
                tvReceiptText.text = getString(R.string.receipt_title_contant, it.type, it.receipt_category.name, it.title)

            } else {
                tvReceiptText.text = "不开具发票"
            }
        }
    }

    // Exactly one item uses the single-item layout filled by OrderItemHelper. Any other count,
    // including zero, uses OrderItemHorizontalView.
    private fun updateOrderItemsView(order_items: List<OrderItemModel>) {
        stubOrderItem.removeAllViews()
        if (order_items.size == 1) {
            val orderItemModel = order_items[0]
            val mRootView = LayoutInflater.from(mContext).inflate(R.layout.order_item_view2, null)
            OrderItemHelper.setOrderItemView(orderItemModel, mRootView, 5)
            stubOrderItem.addView(mRootView)
        } else {
            val orderItemHorizontalView = OrderItemHorizontalView(mContext)
            orderItemHorizontalView.setData(order_items, 5, "")
            stubOrderItem.addView(orderItemHorizontalView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateCouponView(usedCount: Int, availableCouponCount: Int, discountAmount: Double) {
        val shappDrawable = XResourcesUtil.getDrawable(R.drawable.corners_ff7f00_radius3) as GradientDrawable
        if (usedCount == 0) {
            if (availableCouponCount != 0) {
                //有可用优惠券
                tvVoucherDeduction.text = "未使用"
                tvUseVoucherCount.text = availableCouponCount.toString() + "张可用"
                shappDrawable.setColor(Color.parseColor("#40c4ff"))
            } else {
                shappDrawable.setColor(Color.parseColor("#cccccc"))
                tvVoucherDeduction.text = "无可用"
                tvUseVoucherCount.text = "0张可用"
            }
        } else {
            shappDrawable.setColor(Color.parseColor("#ff7f00"))
            tvUseVoucherCount.text = getString(R.string.use_vouchers_count, "" + usedCount.toString())
            tvVoucherDeduction.text = "-￥" + XDecimalUtil.fractionDigits(discountAmount)
        }
        tvUseVoucherCount.setBackgroundDrawable(shappDrawable)
    }

    override fun onSubmitOrderSuccess() {
        // The order detail opens next; this screen is done.
        setResult(RESULT_OK)
        finish()
    }

    // Enabled and clickable are set together, so the debounced submit listener cannot fire while
    // the button is disabled.
    override fun updateSubmitView(enable: Boolean) {
        tvSubmit.isEnabled = enable
        tvSubmit.isClickable = enable
    }

    // An empty title hides the whole tip row. The title is rendered as HTML, and the icon is
    // loaded only when its URL text is non-empty.
    override fun updateVipTipsView(tip: VipTipsModel) {
        if (XTextUtil.isEmpty(tip.title)) {
            rlVipTips.visibility = View.GONE
        } else {
            rlVipTips.visibility = View.VISIBLE
            tvVipTips.text = Html.fromHtml(tip.title)

            if (XTextUtil.isNotEmpty(tip.icon)) {
                ivVipTip.visibility = View.VISIBLE
                XImageLoader.get().load(ivVipTip,tip.icon)
            } else {
                ivVipTip.visibility = View.GONE
            }
        }
    }

    // The presenter reads the remark text at the moment it asks.
    override fun getRemark(): String {
        return etRemarksText.text.toString()
    }

    // Builds the submit list from the checked rows, reading the tags set in
    // initPremiumGoodsLayout. A count tag that does not parse as an Int becomes 1. A missing block
    // or goods container gives an empty list.
    override fun getSelectedPremium(): List<OrderPreviewProtocol.SelectPremiumBean> {
        return vIncreasePurchase?.findViewById<LinearLayout>(R.id.llGoodsMain)?.run {
            (0 until this.childCount).map { this.getChildAt(it) }
                .filter { it.findViewById<ImageView>(R.id.ivCheck)?.isSelected?:false }
                .map {
                    OrderPreviewProtocol.SelectPremiumBean(
                        it.findViewById<ImageView>(R.id.ivCheck)?.getTag(R.id.premium_id).toString(),
                        (it.findViewById<ImageView>(R.id.ivCheck)?.getTag(R.id.premium_count)
                            .toString()).toIntOrNull()?:1,
                        it.findViewById<ImageView>(R.id.ivCheck)?.getTag(R.id.premium_action_id).toString()
                    )
                }
        }?: emptyList()
    }

    override fun getUseCoinSwitch(): Boolean = opvCoinView.useCoinSwitch

    // The wallet view exposes its switch through the same useCoinSwitch property as the coin view.
    override fun getUseWalletSwitch(): Boolean = opvWalletView.useCoinSwitch

    // The back key press is consumed by returning true, and the quit dialog decides whether the
    // screen finishes.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            showConfirmDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes through the same quit dialog as the back key.
            android.R.id.home -> {
                showConfirmDialog()
                return false
            }
        }
        return false
    }

    private fun showConfirmDialog() {
        // Only the "去意已决" button has a callback: it logs the event and finishes. "我再想想" passes
        // null.
        XAlertDialogUtil.myAlertDialog(mContext, "", getString(R.string.order_quit_confirm), "我再想想", null, "去意已决", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览")
                        .action("弹窗确认返回").isOutpoint("1").build())
                finish()
            }
        })
    }

    // "是" resubmits with the flag set to true. "否" posts UpdateCartContentEvent so that the cart
    // can refresh, then closes the screen.
    override fun showFreebiesNotEnoughDialog(error: String) {
        XAlertDialogUtil.myAlertDialog(mContext, "", error, "是", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                presenter.submitOrder(true)
            }
        }, "否", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                EventBus.getDefault().post(UpdateCartContentEvent())
                finish()
            }
        })
    }

    override fun showCommonErrorDialog(orderErrorCode: Int, errMsg: String, defaultErrorMsg: String) {
        // The server message wins when it is non-empty; otherwise the caller's default text is
        // shown.
        val errorMsg = if (XTextUtil.isNotEmpty(errMsg)) errMsg else defaultErrorMsg
        // "返回购物车" notifies the cart and closes the screen. "重新计算" asks the presenter for a new
        // preview with null items.
        XAlertDialogUtil.myAlertDialog(mContext, "", errorMsg, "返回购物车", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                EventBus.getDefault().post(UpdateCartContentEvent())
                finish()
            }
        }, "重新计算", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                presenter.getOrderPreview(null)
            }
        })
    }

    override fun showErrorTipDialog(error: String?, actionText: String, callback: XAlertDialogUtil.Callback?) {
        // A null or empty message shows no dialog, and the callback is not invoked.
        if (XTextUtil.isEmpty(error)) {
            return
        }
        XAlertDialogUtil.simpleBaseDialog(mContext, "", error, callback, actionText)
    }

    override fun showMoreUnPaidOrderDialog() {
        // The handle button logs two events, opens the order list and then closes this screen.
        DialogUtil.showMoreUnPaidOrderDialog(mContext, object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                EventStatisticsUtil.onUMEvent("clickHandleOnMoreUnpaidOrdersAlert")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("订单预览")
                        .action("点击未付订单过多弹窗的立即处理按钮").isOutpoint("1").build())
                OrderListActivity.goActivity(mActivity, 145)
                finish()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun updateAddressView(address: ShippingAddressModel?) {
        if (address == null || XTextUtil.isEmpty(address.detail)) {
            tvShipTitle.text = "请选择收货地址~"
            tvShipAddress.visibility = View.GONE
        } else {
            tvShipTitle.text = "收货人: " + address.name + " " + address.phone
            tvShipAddress.visibility = View.VISIBLE
            tvShipAddress.text = address.fullAddress
        }
    }
}
