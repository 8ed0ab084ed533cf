/*
 * Bundles a title, a total pay price held as text, and the order's items into one plain BasePojo
 * class.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.OrderItemModel

class OrderPremiumPojo(
        val title: String? = null,
        val totalPayPrice:String? = null,
        val orderItems: List<OrderItemModel>? = null
) : BasePojo()
