package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

// Item view type 1, keyed by the gift id
data class CartPromotionGiftBean(val id: Int = 0,
                                 val appRoute: String = "",
                                 val cover: String,
                                 val title: String,
                                 val originalPrice: Double = 0.0,
                                 val spec: String,
                                 val count: Int = 0,
                                 var bgCornerOption: Int = 0,
                                 val goodsId: Int = 0,
                                 val specId: Int = 0,
                                 val level: String) : TypeViewModel(1, id.toString())
