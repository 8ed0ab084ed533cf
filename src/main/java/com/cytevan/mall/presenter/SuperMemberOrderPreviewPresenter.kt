/*
 * Drives a member-order preview screen: it loads preview data once, sends each section to the
 * view, turns the returned rules into selectable beans and selects one by period unit. Submitting
 * sends an order request for the selected rule through Alipay or WeChat, chosen by the payment
 * method's type. The payment outcome returns through the OnPayCallback methods or through
 * onActivityResult, and ends either in postVipOrderSuccess with the stored order id or in a toast.
 * initData must run before loadData so that periodUnit is set, and loadData must finish before
 * postVipOrder can pass its rule check.
 */
package com.cytevan.mall.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cytevan.core.business_center.factorys.orderpay.pay.AliPay
import com.cytevan.core.business_center.factorys.orderpay.pay.WechatPay
import com.cytevan.core.business_center.interfaces.OnPayCallback
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.data.repository.OrderDataSource
import com.cytevan.mall.model.pojo.PaymentMethodPojo
import com.cytevan.mall.model.pojo.VipPayResultPojo
import com.cytevan.mall.model.pojo.VipProfitPojo
import com.cytevan.mall.model.pojo.VipRulePojo
import com.cytevan.mall.view.adapter.viewholder.MemberRuleBean
import com.cytevan.mall.view.adapter.viewholder.ProfitBean
import core.support.unsafeLazy

class SuperMemberOrderPreviewPresenter(view: SuperMemberOrderPreviewProtocol.View)
    : BasePresenterImpl<SuperMemberOrderPreviewProtocol.View>(view)
    , SuperMemberOrderPreviewProtocol.Presenter, OnPayCallback {

    /**
     * PREVIEW_TYPE is the argument sent to getMemberOrderPreview; DEFAULT_PERIOD_UNIT is used when
     * no saved period unit exists or it does not parse as an Int.
     */
    companion object {
        const val PREVIEW_TYPE = "2"
        const val DEFAULT_PERIOD_UNIT = 4
    }

    private val dataSource: OrderDataSource = OrderDataSource.Factory.get()
    /**
     * Built on first access by casting context to Activity, so the context must be an Activity by
     * then.
     */
    private val wechatPay: WechatPay by unsafeLazy { WechatPay(context as Activity) }

    /**
     * Replaced as a whole on each loadData response; changeRule then mutates the selected flags of
     * these same objects in place.
     */
    private var rules: MutableList<MemberRuleBean> = mutableListOf()

    /**
     * Set only by changeRule, when a rule's periodUnit matches; while null, postVipOrder shows a
     * toast instead of ordering.
     */
    private var selectedRule: MemberRuleBean? = null
    private var payTips: String? = null
    private var shareData: ShareEntityModel? = null

    /**
     * Holds the id from the most recent order response and is handed to the view by successPay.
     */
    private var orderId = 0
    private var periodUnit: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A null bundle or a missing or empty value falls back to "4", the default as a string.
        periodUnit = savedInstanceState?.getString("period_unit")
        if (periodUnit.isNullOrEmpty()) {
            periodUnit = DEFAULT_PERIOD_UNIT.toString()
        }
    }

    /**
     * Pay methods are filtered to the two supported types, and a null list becomes empty. The rule
     * selection then reuses periodUnit, so the saved or default unit is preselected.
     */
    override fun loadData() {
        compositeSubscription?.add(
            dataSource.getMemberOrderPreview(PREVIEW_TYPE).serviceSubscribeBy(onNext = { response ->
                shareData = response.share_entity

                view.updateDirectDiscountView(response.vip_profit?.direct_discount)
                view.updateGoodsCouponView(response.vip_profit?.goods_coupon)
                view.updateShippingCouponView(response.vip_profit?.shipping_coupon)
                view.updatePayMethodView(response.pay_method?.filter { isSupportedPayType(it.type ?: "") }?.toMutableList() ?: mutableListOf())
                view.updateSimpleProfitView(response.vip_profit?.profit.toProfitBeans())

                rules = response.rule?.toRuleBeans() ?: mutableListOf()
                payTips = response.payTips ?: ""

                changeRule(periodUnit?.toIntOrNull() ?: DEFAULT_PERIOD_UNIT)

                val expireTips: String? = response.expire_tips
                if (expireTips.isNullOrEmpty()) {
                    // Leaves only the lambda, so the view is not asked to show empty tips; all
                    // earlier updates have already run.
                    return@serviceSubscribeBy
                }
                view.showExpireTips(expireTips!!)
            })
        )
    }

    /**
     * Exact, case-sensitive match on the same two strings that postVipOrder dispatches on, so
     * every listed method has a handler.
     */
    private fun isSupportedPayType(type: String): Boolean {
        return type == "alipay" || type == "wechatpay"
    }

    /**
     * requestCode and resultCode are ignored. Only the "pay_result" extra counts, compared without
     * case, and a missing or unknown value does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) return
        val bundle = data.extras
        when {
            bundle?.getString("pay_result").equals("success", true) -> successPay()
            bundle?.getString("pay_result").equals("fail", true) ->
                failPay("0", "支付失败！")
            bundle?.getString("pay_result").equals("cancel", true) ->
                failPay("0", "用户取消了支付")
        }
    }

    /**
     * The method is checked before the rule, so if both are missing only the payment-method toast
     * appears. A type other than the two does nothing.
     */
    override fun postVipOrder(method: PaymentMethodPojo?) {
        when {
            method == null -> XToastUtil.showToast("请选择支付方式")
            selectedRule == null -> XToastUtil.showToast("请选择资费")
            else -> when {
                method.type == "alipay" -> payWithAlipay()
                method.type == "wechatpay" -> payWithWechat()
            }
        }
    }

    /**
     * The loading dialog is shown on subscribe and dismissed in doFinally. A new AliPay is built
     * per order with this presenter as its callback.
     */
    private fun payWithAlipay() {
        compositeSubscription?.add(
            dataSource.postVipOrderByAli(selectedRule?.id.toString(), selectedRule?.periodUnit.toString())
                .serviceSubscribeBy(
                    doOnSubscribe = { view.showLoading("请稍后") },
                    onNext = { bean: VipPayResultPojo ->
                        orderId = bean.order_id
                        AliPay(context as Activity).apply {
                            initPayData(bean?.pay_result?.alipay, this@SuperMemberOrderPreviewPresenter)
                            playPay()
                        }
                    },
                    doFinally = { view.dismissLoading() })
        )
    }

    /**
     * Same flow as payWithAlipay but reuses the single lazily created WechatPay, which clear()
     * later destroys.
     */
    private fun payWithWechat() {
        compositeSubscription?.add(
            dataSource.postVipOrderByWechat(selectedRule?.id.toString(), selectedRule?.periodUnit.toString())
                .serviceSubscribeBy(
                    doOnSubscribe = { view.showLoading("请稍后") },
                    onNext = { bean: VipPayResultPojo ->
                        orderId = bean.order_id
                        wechatPay.initPayData(bean?.pay_result?.wechat, this@SuperMemberOrderPreviewPresenter)
                        wechatPay.playPay()
                    },
                    doFinally = { view.dismissLoading() })
        )
    }

    override fun getSelectedRule(): MemberRuleBean? = selectedRule

    override fun getPayTips(): String = payTips ?: ""

    /**
     * Example: with rules of periodUnit 1, 4 and 12 and input 4, the second rule becomes
     * selectedRule and the flags become false, true, false. If nothing matches, all flags turn
     * false and selectedRule keeps its earlier value.
     */
    override fun changeRule(periodUnit: Int) {
        if (rules.isEmpty()) {
            return
        }

        rules.forEach { rule ->
            if (periodUnit == rule.periodUnit) {
                selectedRule = rule
            }
            rule.selected = periodUnit == rule.periodUnit
        }

        view.updateRuleView(rules)
    }

    /**
     * errorCode is ignored, and a null message shows an empty toast.
     */
    override fun failPay(errorCode: String?, message: String?) = view.showToast(message ?: "")

    override fun successPay() = view.postVipOrderSuccess(orderId)

    override fun getShareData(): ShareEntityModel? = shareData

    /**
     * A null list gives an empty list, and a null name or image becomes "".
     */
    private fun List<VipProfitPojo>?.toProfitBeans(): MutableList<ProfitBean> {
        return (this?.map { profit ->
            ProfitBean().also { bean ->
                bean.name = profit.name ?: ""
                bean.icon = profit.logo_introduce_image ?: ""
            }
        } ?: mutableListOf()).toMutableList()
    }

    private fun List<VipRulePojo>?.toRuleBeans(): MutableList<MemberRuleBean> {
        return (this?.map { rule ->
            MemberRuleBean().also { bean ->
                bean.id = rule.id
                bean.name = rule.period_unit_name ?: ""
                bean.endDate = rule.end_date ?: ""
                // Prices are converted to Double, formatted by priceString and prefixed with the
                // yen sign.
                bean.originalPrice = "￥${XDecimalUtil.priceString(rule.original_price.toDouble())}"
                bean.unitPrice = "￥${XDecimalUtil.priceString(rule.unit_price.toDouble())}"
                bean.periodUnit = rule.period_unit
                // Every bean starts unselected, so changeRule alone decides the selection.
                bean.selected = false
            }
        } ?: mutableListOf()).toMutableList()
    }

    override fun clear() {
        // Releases the WeChat payer before the base class clears its own state.
        wechatPay.onDestroy()
        super.clear()
    }
}
