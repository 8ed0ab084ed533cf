/*
 * Declares the contract for the pay-complete screen: the presenter loads data on request, and the
 * view receives the tip texts and the coupon list through two separate update calls.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean

class NormalMemberPayCompleteProtocol {

    interface View : BaseView {
        fun updateTipsView(successTip : String, profitTip : String, invalidTip:String, buttonText : String)
        fun updateCouponView(data : List<NormalMemberCouponBean>)
    }

    interface Presenter : BasePresenter {
        fun loadData()
    }
}
