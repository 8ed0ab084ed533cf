package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import java.util.UUID

// Item view type 4, keyed by a random id
data class CartGoodsExtraBean(
    val cartUnitId: Int = 0,
    val giftPromotionId: Int = 0,
    val flashSaleText: String,
    val giftTag: String,
    val giftText: String,
    val promotionText: String,
    val limitText: String,
    val showFlashSaleCountDown: Boolean = false,
    val flashSaleEndTime: Int = 0,
    val showGift: Boolean = false,
    val showLimit: Boolean = false,
    val showSelectedPromotion: Boolean = false,
    var bgCornerOption: Int = 0,
    val promotionTag: String) : TypeViewModel(4, UUID.randomUUID().toString())
