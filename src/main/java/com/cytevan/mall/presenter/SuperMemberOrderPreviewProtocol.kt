/*
 * Defines the contract between the member-order preview screen and its presenter: View receives
 * each data section, the rule list, expiry tips and order success, while Presenter exposes
 * loading, rule switching, ordering, payment results and getters for the current state.
 */
package com.cytevan.mall.presenter

import android.content.Intent
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.mall.model.pojo.PaymentMethodPojo
import com.cytevan.mall.model.pojo.VipProfitPojo
import com.cytevan.mall.view.adapter.viewholder.MemberRuleBean
import com.cytevan.mall.view.adapter.viewholder.ProfitBean

class SuperMemberOrderPreviewProtocol {

    interface View : BaseView {
        fun updateDirectDiscountView(data: VipProfitPojo?)
        fun updateGoodsCouponView(data: VipProfitPojo?)
        fun updateShippingCouponView(data: VipProfitPojo?)
        fun updateSimpleProfitView(data: MutableList<ProfitBean>)
        fun updatePayMethodView(data: MutableList<PaymentMethodPojo>)
        fun updateRuleView(list: List<MemberRuleBean>)
        fun showExpireTips(expireTips: String)
        /**
         * Receives the order id stored from the latest order response.
         */
        fun postVipOrderSuccess(orderId : Int)
        fun updateSubmitView(totalAmount: String)
    }

    interface Presenter : BasePresenter {
        fun loadData()
        fun getSelectedRule(): MemberRuleBean?
        fun getPayTips(): String
        fun getShareData(): ShareEntityModel?
        fun postVipOrder(method: PaymentMethodPojo?)
        /**
         * periodUnit is matched against MemberRuleBean.periodUnit; a value with no match clears
         * every selected flag.
         */
        fun changeRule(periodUnit: Int)
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
