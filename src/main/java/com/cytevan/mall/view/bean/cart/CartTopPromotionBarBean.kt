package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 购物车促销的活动条
 */
data class CartTopPromotionBarBean(val promotionId: Int = 0,
                                   val tag: String,
                                   val title: String,
                                   val tip: String,
                                   val tipRoute: String) :
        TypeViewModel(0, promotionId.toString())
