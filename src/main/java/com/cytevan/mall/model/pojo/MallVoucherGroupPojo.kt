/*
 * Carries one voucher group's fields as a BasePojo data class.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Every parameter has a default, so it can be built with no arguments: strings and used_quota
 * default to null, flags to false, and numbers to zero.
 */
data class MallVoucherGroupPojo(
    val voucher_group_id: String? = null,
    val amount: Double = 0.0,
    val price_condition: String? = null,
    val time_condition: String? = null,
    val received: Boolean = false,
    val exhausted: Boolean = false,
    val name: String? = null,
    val type: Int = 0,
    val max_discount: Float = 0.toFloat(),
    val used_quota: Int? = null,
    val is_vip_coupon: Boolean = false,
    val balance_title: String? = null,
    val balance_condition: String? = null,
    val goods_range_desc: String? = null
) : BasePojo()
