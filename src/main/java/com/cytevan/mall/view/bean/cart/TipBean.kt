/*
 * Bundles a tip's show flag, text, route and icon as immutable data.
 */
package com.cytevan.mall.view.bean.cart

data class TipBean(val show: Boolean, val text: String, val route: String, val icon: String)
