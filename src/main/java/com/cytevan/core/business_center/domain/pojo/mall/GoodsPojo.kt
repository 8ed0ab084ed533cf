/*
 * Summarizes one goods entry with its price, promotion, raw sale-mode string and a top-left label
 * image; every field is nullable and defaults to null.
 */
package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageModel

data class GoodsPojo(
        val id: String? = null,
        val name: String? = null,
        val priceInfo: GoodsPricePojo? = null,
        val promotionInfo: MallPromotionInfoPojo? = null,
        val saleMode: String? = null,
        val leftTopLabel: ImageModel? = null
) : BasePojo()
