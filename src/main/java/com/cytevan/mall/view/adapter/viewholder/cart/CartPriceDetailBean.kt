/*
 * Row data holding text, price and an optional icon, passing 300 to TypeViewModel.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CartPriceDetailBean(
		val text: String = "",
		val price: String = "",
		val icon: String? = null
) : TypeViewModel(300)
