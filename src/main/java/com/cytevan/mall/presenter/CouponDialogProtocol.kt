/*
 * Pairs a coupon dialog view, which shows a list or a failure and can dismiss, with a presenter
 * that fetches, receives and cancels coupons.
 */
package com.cytevan.mall.presenter

import android.content.Context

class CouponDialogProtocol {
    interface View {
        val context: Context?

        fun showCouponList(beans: List<CouponBean>)

        fun showFailedStatus()

        fun dismiss()

        fun hideLoading()
    }

    interface Presenter {
        fun attachView(view: View)

        fun receiveCoupon(couponId: String)

        fun cancel()

        fun getCouponList()
    }
}
