package com.cytevan.core.business_center.utils

/**
 * @description: 为了注册码全局管理
 * 都使用__做开头，保证不和其他的id重复
 */

object RegisteredId {
    /**
     * Every value keeps the __ prefix so these ids stay distinct from other ids.
     */
    const val COllECT = "__collect" // 收藏
    const val REGISTER = "__register" // 注册
    const val LOGIN = "__login" // 登录
    const val ADD_CART = "__add_cart" // 加入购物车
    const val FINISH_PAYMENT = "__finish_payment" // 完成支付
    const val SUBMIT_PAYMENT = "__submit_payment" // 提交支付
    const val RECEIVE_COUPON = "__receive_coupon" // 领取优惠券

}
