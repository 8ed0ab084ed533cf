/*
 * Holds one order row's name and three mutable star ratings; the 0 passed to TypeViewModel matches
 * the adapter's TYPE_ORDER_RATING.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class OrderRatingBean(var id: String, var name: String, var shippingService: Float, var customerService: Float, var platformExperience: Float) : TypeViewModel(0, id)
