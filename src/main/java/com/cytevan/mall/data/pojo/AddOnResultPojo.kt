/*
 * Holds an add-on pricing result: prices, settlement method, tip text and gifts.
 */
package com.cytevan.mall.data.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.mall.model.pojo.CartGiftItemPojo

/**
 * Every field has a default, so absent values read as zero or null.
 */
data class AddOnResultPojo(
    val settlementMethod: Int = 0,
    val originalPrice: Float = 0f,
    val discountAmount: Float = 0f,
    val totalPrice: Float = 0f,
    val addOnTips: String? = null,
    val gifts: List<CartGiftItemPojo>? = null
) : BasePojo()
