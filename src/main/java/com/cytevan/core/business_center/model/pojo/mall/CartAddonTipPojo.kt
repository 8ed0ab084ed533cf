/*
 * Holds an optional cart tip title and route, both null by default; FIELDS_V1 joins their two
 * shipment_add_on_tip field paths with a comma.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Description:购物车温馨提示
 */
data class CartAddonTipPojo(val title: String? = null,
                            val route: String? = null): BasePojo() {
    companion object {
        const val FIELDS_V1 = "shipment_add_on_tip.title,shipment_add_on_tip.route"
    }
}
