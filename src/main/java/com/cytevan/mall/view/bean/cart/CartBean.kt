/*
 * Bundles tip beans, straight-down price data, bottom bar values and adapter rows for one cart.
 */
package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Only firstStraightDownItemPosition has a default, 0.
 */
class CartBean(
        val addOnTip: TipBean,
        val vipTip: TipBean,
        val straightDownPriceTip: String,
        val firstStraightDownItemPosition: Int = 0,
        val showStraightDownView: Boolean,
        val bottomBar: BottomBarBean,
        val adapterData: List<TypeViewModel>
)
