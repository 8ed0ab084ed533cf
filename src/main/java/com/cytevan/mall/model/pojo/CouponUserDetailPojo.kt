/*
 * Holds the selected_tips text and order_items list; both are nullable and default to null.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.OrderItemModel

class CouponUserDetailPojo (
        val selected_tips: String? = null,
        val order_items: List<OrderItemModel>? = null
) : BasePojo ()
