/*
 * Describes the spec options for a goods item: ordinary-spec and nail-polish flags, two category
 * lists and a combine count.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.GoodsItemCategoryModel

/**
 * combineCount has no default, so every construction must supply it.
 */
data class GoodsCategoriesSpecPojo(
    val hasOrdinarySpec: Boolean = false,   //是否异型    普通true   异型false
    val isNailPolish: Boolean = false,       //是否光疗/雪花类型商品，true:超过套装件数只减价格不减库存；false:超过套装件数直接减库存
    val itemCategory: List<GoodsItemCategoryModel>? = null,    //普通款式列表
    val categoryList: List<GoodsCategoryOption>? = null,
    val combineCount: Int
) : BasePojo()
