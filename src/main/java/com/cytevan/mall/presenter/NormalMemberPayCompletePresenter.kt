/*
 * Fetches the pay-success details for one membership order and passes them to the view. initData
 * must run before loadData, because it reads the order id from the bundle's "id" key. loadData
 * subscribes through orderDataSource. Each emission sends four tip texts, with nulls turned into
 * empty strings, to updateTipsView, and the mapped coupons to updateCouponView. The subscription
 * is kept in the base class's compositeSubscription.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.mall.data.repository.OrderDataSource
import com.cytevan.mall.model.pojo.MallVoucherGroupPojo
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean

class NormalMemberPayCompletePresenter(view: NormalMemberPayCompleteProtocol.View) : BasePresenterImpl<NormalMemberPayCompleteProtocol.View>(view), NormalMemberPayCompleteProtocol.Presenter {

    private val orderDataSource = OrderDataSource.Factory.get()
    /**
     * A missing "id" leaves this null, and loadData then sends an empty string as the order id.
     */
    private var orderId : String ?= ""

    /**
     * Returns null only for a null list, which loadData turns into an empty list. Each coupon
     * becomes one bean, with null texts set to empty strings and the amount formatted by
     * XDecimalUtil.priceString.
     */
    private fun buildCouponBeans(list: List<MallVoucherGroupPojo>?): List<NormalMemberCouponBean>? {
        if (list == null) return null
        val couponBeans = ArrayList<NormalMemberCouponBean>(list.size)
        for (coupon in list) {
            val bean = NormalMemberCouponBean()
            bean.name = coupon.goods_range_desc?:""
            bean.type = coupon.type
            bean.timeCondition = coupon.time_condition?:""
            bean.condition = coupon.balance_condition?:""
            bean.price = XDecimalUtil.priceString(coupon.amount)
            couponBeans += bean
        }
        return couponBeans
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        orderId = bundle?.getString("id")
    }

    override fun loadData() {
        compositeSubscription?.add(orderDataSource.getVipOrderPaySuccess(orderId?:"").serviceSubscribeBy (
                onNext = {
                    view.updateTipsView(successTip = it.message?.success_tips?:"",profitTip = it.message?.profit_tips?:"",invalidTip = it.message?.invalid_tip?:"",buttonText = it.button_text?:"")
                    view.updateCouponView(data = buildCouponBeans(it.coupon?.coupon)?: emptyList())
                }
        ))
    }
}
