/*
 * Drives the normal-member purchase preview screen. loadData fetches the preview, keeps the share
 * data and the first membership rule, and pushes coupons, that rule, the supported payment
 * methods, profits and any expiry tip to the view. postVipOrder then creates an order through
 * Alipay or WeChat Pay using the kept rule's id and period unit. It stores the returned order id
 * and hands the pay payload to the SDK wrapper, with this presenter as the callback. Outcomes come
 * back through successPay and failPay, either directly or through onActivityResult, which maps a
 * "pay_result" extra onto them.
 */
package com.cytevan.mall.presenter

import android.app.Activity
import android.content.Intent
import com.cytevan.core.business_center.factorys.orderpay.pay.AliPay
import com.cytevan.core.business_center.factorys.orderpay.pay.WechatPay
import com.cytevan.core.business_center.interfaces.OnPayCallback
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.data.repository.OrderDataSource
import com.cytevan.mall.model.pojo.MallVoucherGroupPojo
import com.cytevan.mall.model.pojo.PaymentMethodPojo
import com.cytevan.mall.model.pojo.VipProfitPojo
import com.cytevan.mall.model.pojo.VipRulePojo
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean
import com.cytevan.mall.view.adapter.viewholder.MemberRuleBean
import com.cytevan.mall.view.adapter.viewholder.ProfitBean

/**
 * Acts as both the screen presenter and the payment callback, so the AliPay and WechatPay wrappers
 * report back here.
 */
class NormalMemberOrderPreviewPresenter(view: NormalMemberOrderPreviewProtocol.View) : BasePresenterImpl<NormalMemberOrderPreviewProtocol.View>(view), NormalMemberOrderPreviewProtocol.Presenter, OnPayCallback {


    /**
     * Stays null until loadData's onNext runs, so getShareData returns null before the preview
     * arrives.
     */
    private var shareData: ShareEntityModel? = null

    /**
     * Overwritten by each created order and read by successPay, so a success always reports the
     * most recent order.
     */
    private var orderId: String? = null
    /**
     * Holds only the first rule of the preview; its id and periodUnit become the order parameters
     * in postAliPay and postWechatPay.
     */
    private var memberRule :MemberRuleBean?=null
    companion object {
        const val PREVIEW_TYPE = "1"
    }

    private val orderDataSource: OrderDataSource = OrderDataSource.Factory.get()

    override fun getShareData(): ShareEntityModel? = shareData

    override fun loadData() {
        val subscription = orderDataSource.getMemberOrderPreview(PREVIEW_TYPE)
            .serviceSubscribeBy(
                onNext = {

                shareData = it.share_entity
                memberRule  = toMemberRuleBean(it.rule?.getOrNull(0))
                view.updateCouponView(data = toCouponBeans(it.vip_profit?.coupon?.coupon)?: listOf())
                view.updateRuleView(memberRule)
                val filterPayMethod = (it.pay_method?: arrayListOf()).filter {  isSupportedPayType(it.type?: "")  }
                view.updatePayMethodView(filterPayMethod)
                view.updateSimpleProfitView(data = toProfitBeans(it.vip_profit?.profit)?: listOf())
                if (!it.expire_tips.isNullOrEmpty()) view.showExpireTips(it.expire_tips?: "")
            }
            )
        // When compositeSubscription is null, the subscription is not tracked.
        compositeSubscription?.add(subscription)
    }

    override fun postVipOrder(method: PaymentMethodPojo?) {
       // A null method only shows a toast, and no order request is made.
       if (method == null){
          XToastUtil.showToast("请选择支付方式")
          return
       }
        // Any type other than these two does nothing.
        when(method.type){
            "alipay" ->postAliPay()
            "wechatpay" ->postWechatPay()
        }
    }


    private fun isSupportedPayType(payType: String): Boolean {
        return (payType == "alipay" || payType == "wechatpay")
    }

    private fun postAliPay() {
        val subscription = orderDataSource.postVipOrderByAli(memberRule?.id.toString(),memberRule?.periodUnit.toString()
        ).serviceSubscribeBy(doOnSubscribe = { view.showLoading("请稍后") },
        onNext = {
            orderId =  it.order_id.toString()
            val aliPay = AliPay(context as Activity)
            aliPay.initPayData(it.pay_result?.alipay, this)
            aliPay.playPay()
        },doFinally = { view.dismissLoading() }
        )
        compositeSubscription?.add(subscription)
    }

    private fun postWechatPay() {
        val subscription = orderDataSource
            .postVipOrderByWechat(memberRule?.id.toString(),memberRule?.periodUnit.toString())
            .serviceSubscribeBy(
                doOnSubscribe = { view.showLoading("请稍后") },
                onNext = {
                    orderId =  it.order_id.toString()
                    val wechatPay = WechatPay(context as Activity)
                    wechatPay.initPayData(it.pay_result?.wechat, this)
                    wechatPay.playPay()
                },doFinally = { view.dismissLoading() }
            )
        compositeSubscription?.add(subscription)
    }


    /**
     * Passes null if no order response has arrived yet.
     */
    override fun successPay() {
        view.postVipOrderSuccess(orderId)
    }

    /**
     * The code is ignored, and a null message shows an empty toast.
     */
    override fun failPay(code: String?, message: String?) {
        view.showToast(message?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null intent is ignored.
        data?: return
        val result = data.extras?.getString("pay_result")
        // A missing extra or any value other than success, fail or cancel matches no branch, so
        // nothing is reported.
        if (result.equals("success", ignoreCase = true)) {
            successPay()
        } else if (result.equals("fail", true)) {
            failPay("0", "支付失败！")
        } else if (result.equals("cancel", ignoreCase = true)) {
            failPay("0","用户取消了支付")
        }
    }
}

/**
 * Returns null for a null rule. Both prices get a "￥" prefix, and a rule with period_unit 4 is
 * marked selected, while every other unit is not.
 */
private fun NormalMemberOrderPreviewPresenter.toMemberRuleBean(vipRulePojo: VipRulePojo?): MemberRuleBean? {
   vipRulePojo?: return null
    return MemberRuleBean().also {
        it.id =  vipRulePojo.id
        it.name = vipRulePojo.period_unit_name?: ""
        it.endDate = vipRulePojo.end_date?: ""
        it.originalPrice = "￥"+XDecimalUtil.priceString(vipRulePojo.original_price.toDouble())
        it.unitPrice = "￥"+XDecimalUtil.priceString(vipRulePojo.unit_price.toDouble())
        it.periodUnit = vipRulePojo.period_unit
        it.selected = vipRulePojo.period_unit == 4
    }
}

/**
 * A null list yields null, and loadData replaces that with an empty list before updating the view.
 */
private fun NormalMemberOrderPreviewPresenter.toProfitBeans(profit: List<VipProfitPojo>?): List<ProfitBean>? {
  return  profit?.map {
        ProfitBean().apply {
            name = it.name?: ""
            icon = it.logo_introduce_image?: ""
        }
    }
}


/**
 * Copies range text, formatted amount, condition and type into one bean per voucher group. A null
 * list yields null, which the caller turns into an empty list.
 */
private fun NormalMemberOrderPreviewPresenter.toCouponBeans(coupon: List<MallVoucherGroupPojo>?): List<NormalMemberCouponBean>? {
    return coupon?.map { couponPojo ->
        NormalMemberCouponBean().apply {
            name = couponPojo.goods_range_desc?: ""
            price = XDecimalUtil.priceString(couponPojo.amount)
            condition = couponPojo.balance_condition?: ""
            type =  couponPojo.type
        }
    }
}
