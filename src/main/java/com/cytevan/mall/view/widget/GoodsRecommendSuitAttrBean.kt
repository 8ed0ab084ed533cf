package com.cytevan.mall.view.widget

import com.cytevan.core.business_center.models.mall.GoodsItemModel

/**
 * 组合购推荐商品model
 */
class GoodsRecommendSuitAttrBean(parentName: String, name: String, key: String, var isSuit: Boolean, var goodsId: String, var itemId: String, var goodsItem: GoodsItemModel):SpecAttrBean(parentName, name, key)
