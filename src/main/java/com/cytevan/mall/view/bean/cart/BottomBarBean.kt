/*
 * Immutable holder of the cart bottom bar's sale price, discount text and flags.
 */
package com.cytevan.mall.view.bean.cart

data class BottomBarBean(
        val salePrice: Double,
        val discountText: String,
        val showVipLabel: Boolean,
        val showDetail: Boolean,
        val isSelected: Boolean,
        val submitBtnEnable: Boolean
)
