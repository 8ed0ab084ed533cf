/*
 * Carries the display data for one goods card as a mutable data class whose prices stay null when
 * unknown, while text fields default to empty strings.
 */
package com.cytevan.core.business_center.model.view_model.mall

import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

import java.math.BigDecimal

/**
 * Only the constructor id reaches TypeViewModel, with type 0; assigning id afterwards does not
 * update that argument.
 */
data class GoodsItemBean(var id: String = "",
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
    //价格标签位
    var salePriceLabel: String? = null,
    var vipPrice: BigDecimal? = null,
    var price: BigDecimal? = null,
    var promotions: List<String>? = null,
    var leftTopLabelUrl: String = "",
    var appRoute: String = ""
): TypeViewModel(0, id) {

    companion object {
        @JvmStatic
        fun valueOf(model: GoodsModel) {
        }
    }
}
