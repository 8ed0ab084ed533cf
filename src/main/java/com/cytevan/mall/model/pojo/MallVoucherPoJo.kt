/*
 * Carries one mall voucher's fields as a BasePojo data class.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Unlike the group class, is_vip_coupon has no default, so every construction must pass it;
 * expired_time and begin_time are Long values that default to 0.
 */
data class MallVoucherPoJo(
    val mall_voucher_id: String? = null,
    val amount: Double = 0.0,
    val tip: String? = null,
    val condition: String? = null,
    val expired_time: Long = 0,
    val status: Int = 0,
    val app_route: String? = null,
    val name: String? = null,
    val code: String? = null,
    val class_group_name: String? = null,
    val class_name: String? = null,
    val begin_time: Long = 0,
    val availed: Boolean = false,
    val type: Int = 0,
    val max_discount: Float = 0f,  //满减券最大优惠金额
    val quota: Int? = null,
    val is_vip_coupon: Boolean
) : BasePojo()
