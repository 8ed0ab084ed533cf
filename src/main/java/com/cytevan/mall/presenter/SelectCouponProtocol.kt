/*
 * Defines the contract for the coupon selection screen. The view receives tab titles, tab contents
 * and a submit toggle, while the presenter handles coupon data, taps, conflict handling and
 * activity results.
 */
package com.cytevan.mall.presenter

import android.content.Intent
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.mall.model.pojo.CouponDiscountPojo
import com.cytevan.mall.view.adapter.CouponConflictBean
import com.cytevan.mall.view.bean.CouponTabBean

/**
 * 描述：优惠劵选择
 */

class SelectCouponProtocol {
    interface View: BaseView {

        fun updateTabTitle(usableTabTitle: String, unableTabTitle: String)

        fun updateUsableTabContentView(usableTabData: CouponTabBean)

        fun updateUnAbleTabContentView(unableTabData: CouponTabBean)

        fun updateSubmitView(show: Boolean)
    }

    interface Presenter: BasePresenter {

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun selectedCoupon(coupon: Int)

        fun getSelectedCoupon(): List<String>

        fun setData(data: CouponDiscountPojo?)

        /**
         * Lists the coupons that conflict with the given coupon id. The shown presenter returns an
         * empty list here rather than null.
         */
        fun getConflictCoupons(id: Int): List<CouponConflictBean>?

        fun cancelConflictCoupons(id: Int)

    }
}
