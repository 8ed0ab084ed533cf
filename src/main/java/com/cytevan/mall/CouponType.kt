/*
 * Integer codes 1 to 3 for amount, discount and freight coupons.
 */
package com.cytevan.mall

object CouponType {
    /**
     * 金额券
     */
    const val AMOUNT = 1
    /**
     * 折扣券
     */
    const val DISCOUNT = 2
    /**
     * 免邮券
     */
    const val FREIGHT = 3
}
