/*
 * Describes a combined promotion: its id, combined price, saving price and goods, each nullable
 * with null default.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.GoodsModel

class CombinePromotionPojo(
        val promotionId: String? = null,
        val combinePrice: Double? = null,
        val savingPrice: Double? = null,
        val goods: List<GoodsModel>? = null
) : BasePojo()
