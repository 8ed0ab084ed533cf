/*
 * Holds one combined-goods row of the cart list: fixed product data plus mutable display state
 * (checked, edited, invalid, tag and spec visibility, list position, remaining stock). It passes
 * the fixed view type 6, its id and bgCornerOption up to CartCornerCommonBean, which ties the row
 * to its matching cell and corner background. Because this is a data class, equals and hashCode
 * include the mutable flags, so toggling isChecked changes both.
 */
package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.mall.content.enum_.CombineSpecSelectMode

/**
 * 购物车-组合商品
 */ 
data class CartCombineGoodsBean(override val id: Int = 0,
                                val tag: String,
                                val cover: String,
                                val title: String,

                                //标签文案
                                val titleLabel: String,

                                val originalPrice: Number? = null,
                                val salePrice: Double = 0.0,
                                val count: Int = 0,
                                val promotionId: Int = 0,
                                var showTag: Boolean = false,
                                var isChecked: Boolean = false,
                                var isInvalid: Boolean = false,
                                override var bgCornerOption: Int = 0,
                                val goodsId: Int = 0,
                                var isEdit: Boolean = false,
                                val route: String,
                                val coverDescription: String,
                                val specSelectMode: Int,
                                val combineSpecSelectMode: CombineSpecSelectMode,
                                var itemPosition: Int = -1,
                                var remainderStock: Long = 0,
                                //是否需要展示  选择规格
                                var showSelectSpecs: Boolean = true,
                                var specs: List<Spec>? = null) : CartCornerCommonBean(
        6,
        id,
        bgCornerOption) {

    /**
     * One chosen part of the combination. goodsItemId is a String, while the row's goodsId is an
     * Int, and count applies to this part alone. specs stays null until a list is assigned, and
     * goodsColorItemModel defaults to null.
     */
    data class Spec(
            val goodsItemId: String,
            val cover: String,
            val count: Int,
            val groupName: String,
            val name: String,
            val goodsColorItemModel: GoodsColorItemModel? = null
    )
}
