/*
 * Declares the contract for the super-member pay-complete screen: the presenter's loadData fetches
 * the order result and sends it to the view through the four View update methods, always with
 * non-null values.
 */
package com.cytevan.mall.presenter

import android.text.Spanned
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.mall.view.adapter.viewholder.CouponBean

class SuperMemberPayCompleteProtocol {
    interface View : BaseView{
        fun updateShippingCouponText(text: Spanned)

        fun updateButton(text: String, appRoute:String)

        fun updateTipsView(successTip:String,profitTip:String,invalidTip:String)

        fun updateGoodsCouponView(data: List<CouponBean>, quotaLeft: Int)
    }


    interface Presenter : BasePresenter{

        fun loadData()
    }
}
