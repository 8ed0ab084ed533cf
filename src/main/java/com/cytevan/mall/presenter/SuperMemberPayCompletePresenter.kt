/*
 * Loads the payment-success details of a super-member order and passes them to the view:
 * shipping-coupon text, an action button, three tip strings and a list of goods coupons. initData
 * must run before loadData, because loadData reads the order id that initData takes from the "id"
 * argument.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import android.text.Html
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import com.cytevan.mall.data.repository.OrderDataSource
import com.cytevan.mall.model.pojo.MallVoucherGroupPojo
import com.cytevan.mall.view.adapter.viewholder.CouponBean

class SuperMemberPayCompletePresenter(view: SuperMemberPayCompleteProtocol.View) : BasePresenterImpl<SuperMemberPayCompleteProtocol.View>(view), SuperMemberPayCompleteProtocol.Presenter {
    private val orderDataSource = OrderDataSource.Factory.get()
    /**
     * Becomes null when the arguments have no "id"; loadData then sends an empty string instead.
     */
    private var orderId: String? = ""

    override fun initData(arguments: Bundle?) {
        super.initData(arguments)
        orderId = arguments?.getString("id")
    }

    override fun loadData() {
        // This is a safe call, so when compositeSubscription is null the request is never built or
        // started.
        compositeSubscription?.add(
            orderDataSource.getVipOrderPaySuccess(orderId?:"").serviceSubscribeBy(success = {
                val shippingQuotaLeft = it.shipping_coupon?.quota_left?: it.shipping_coupon?.received_count?:0 + 0
                view.updateShippingCouponText(Html.fromHtml(XResourcesUtil.getString(R.string.shipping_coupon_quota,shippingQuotaLeft,it.shipping_coupon?.received_count)))

                view.updateButton(it.button_text?:"",it.button_app_route?:"")

                val success_tips = it.message?.success_tips ?: ""
                val profit_tips = it.message?.profit_tips ?: ""
                val invalid_tip = it.message?.invalid_tip ?: ""
                view.updateTipsView(success_tips,profit_tips,invalid_tip)

                val goodsCouponDataList = it.goods_coupon?.coupon?.toCouponBeans() ?: listOf()
                view.updateGoodsCouponView(goodsCouponDataList,it.goods_coupon?.quota_left?:0)

            })
        )
    }

    /**
     * Returns null for a null list, and loadData turns that into an empty list; each voucher's
     * used quota becomes text such as "-5额度" for a used_quota of 5.
     */
    private fun List<MallVoucherGroupPojo>?.toCouponBeans(): List<CouponBean>? =
        this?.map {
            val bean = CouponBean()
            bean.name = it.goods_range_desc ?: ""
            bean.condition = it.balance_condition ?: ""
            bean.type = it.type
            bean.amount = XDecimalUtil.priceString(it.amount)
            bean.quota = "-${it.used_quota}额度"
            bean
        }
}
