package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
* 购物车 pojo
 */
data class CartUnitPojo(
        val id: Int = 0,
        val objId: Int = 0,
        val flashSaleInfo: FlashSaleInfoPojo? = null,
        val stock: Int = 0,
        val count: Int = 0,
        val tag: String? = null,
        val salePrice: Number? = null,
        val discountPrice: Number? = null,
        val isSelected: Boolean = false,
        val cartItems: List<CartItemPojo>? = null,
        val canSelectPromotions: List<CartSelectPromotionPojo>? = null,
        val restriction: String? = null,
        val saleModes: List<CommonTagPojo>? = null,
        val straightDownPrice: Number? = null,
        val giftInfo: CartPromotionInfoPojo? = null,
        val type: Int = 0,
        val coverDescription: String? = null
) : BasePojo()
