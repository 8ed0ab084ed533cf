/*
 * String keys for the amount, order ID, user ID and item of an order event.
 */
package com.cytevan.core.business_center.utils

object EventKey {
    /**
     * 订单金额
     */
    const val AMOUNT = "amount"
    /**
     * 订单ID
     */
    const val ORDERID = "orderid"
    /**
     * 用户 id
     */
    const val USER_ID = "userid"
    /**
     * 商品
     */
    const val ITEM = "item"
}
