/*
 * Payload of CatalogApi's in-category request, with an ordinary-spec flag and a nullable list of
 * item categories.
 */
package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.GoodsItemCategoryModel

data class GoodsCategoriesSpecPojo(
    val hasOrdinarySpec: Boolean = false,
    val itemCategory: List<GoodsItemCategoryModel>? = null
): BasePojo()
