/*
 * Callbacks for showing coupon conflicts and selecting a coupon.
 */
package com.cytevan.mall.interfaces

interface SelectCouponEvent {
    //冲突
    fun showConflictCoupons(couponId:Int)
    fun selectCoupon(userCouponId:Int)
}
