/*
 * Holds one goods item's display, stock, route and price fields, and hands TypeViewModel the
 * constant 0 plus the item's id when constructed.
 */
package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import java.math.BigDecimal

/**
 * Every price is a nullable BigDecimal, so a missing price stays null instead of zero. The id
 * reaches TypeViewModel only at construction, so later assigning id does not change the value
 * already passed up.
 */
data class GoodsBean(
    var id: String = "",
    var cover: String = "",
    var name: String = "",
    var stock: Long = 0,
    var bottomLabelUrl: String = "",
    var traceId: String = "",
    var promotionTip: String = "",
    var isPreSaleGoods: Boolean = false,
    var preSalePrice: BigDecimal? = null,
    var isFlashSaleGoods: Boolean = false,
    var salePrice: BigDecimal? = null,
    var salePriceLabel: String? = null,

    var vipPrice: BigDecimal? = null,
    var price: BigDecimal? = null,
    var promotions: List<String>? = null,

    var leftTopLabelUrl: String = "",

    var appRoute: String = "",

    var groupAndSpecName: String = "",
    var g3PriceBean: G3PriceBean? = null
) : TypeViewModel(0, id)
