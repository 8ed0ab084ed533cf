package com.cytevan.mall.domain.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.mall.model.pojo.CartGiftItemPojo

/**
 * 换购 POJO
 */
data class AddOnResultPojo constructor(
    /** 此次满足结算的优惠方案策略 */
    val settlementMethod: Int = 0,
    /** 商品原总价（优惠前） */
    val originalPrice: Float = 0f,
    /** 此次优惠存在的优惠金额 */
    val discountAmount: Float = 0f,
    /** 商品现总价（优惠后） */
    val totalPrice: Float = 0f,
    /** 换购提示 */
    val addOnTips: String? = null,
    /** 换购赠品列表 */
    val gifts: List<CartGiftItemPojo>? = null) : BasePojo()
