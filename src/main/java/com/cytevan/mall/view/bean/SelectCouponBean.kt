package com.cytevan.mall.view.bean

/**
 * 优惠券选择组件
 */
class SelectCouponBean(
    val usableTab: CouponTabBean,
    val unableTab: CouponTabBean,
    val usableCount : Int = 0,
    val unableCount : Int = 0

    ) {
}
