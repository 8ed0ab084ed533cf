/*
 * Holds cart unit, promotion, price, count and stock values, all defaulting to zero.
 */
package com.cytevan.mall.view.bean.cart

/**
 * The superclass receives the constant 8, cartUnitId and bgCornerOption.
 */
data class CartCombineBottomBean(
        val cartUnitId: Int = 0,
        val promotionId: Int = 0,
        val combinePrice: Double = 0.0,
        val savePrice: Double = 0.0,
        val count: Int = 0,
        val stock: Int = 0,
        override var bgCornerOption: Int = 0
) : CartCornerCommonBean(8, cartUnitId, bgCornerOption)
