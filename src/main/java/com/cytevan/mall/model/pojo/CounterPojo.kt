package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * CounterPojo.kt
 */
data class CounterPojo(
        val cart: MallCounterPojo? = null,
        val coupon: MallCounterPojo? = null,
        val collect: MallCounterPojo? = null,
        val coin: MallCounterPojo? = null,

        val order_unreceived: Int,
        val orders_to_comment: Int,
        val order_unpaid: Int
) : BasePojo()
