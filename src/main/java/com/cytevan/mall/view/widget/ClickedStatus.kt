/*
 * Four mutable click flags, each false until it is set.
 */
package com.cytevan.mall.view.widget

data class ClickedStatus(var cart: Boolean = false, var voucher: Boolean = false, var goodsCollect: Boolean = false, var coins: Boolean = false)
