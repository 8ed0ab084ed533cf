package com.cytevan.mall.view.bean

/**
 * 优惠券选择组件
 */
data class CouponTabBean(
    val emptyTip : String,
    val showAddTip : Boolean,
    val topTip : String,
    val couponList : MutableList<MallUserCouponBean>
    ) {
}
