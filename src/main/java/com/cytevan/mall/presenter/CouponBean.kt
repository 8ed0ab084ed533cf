/*
 * Holds one coupon's display data as a typed list row, with a status that can change after
 * creation and a flag for showing its tip info.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CouponBean(
        val name: String,
        val couponId: String,
        var status: CouponBeanStatus,
        val amount: Double,
        val timeCondition: String,
        val balanceCondition: String,
        val priceCondition: String,
        val isAmountDiscount: Boolean = false,
        val isVip: Boolean = false,
        val limitDescription: String = ""
) : TypeViewModel(0) {
    var isShowTipInfo = false
}
