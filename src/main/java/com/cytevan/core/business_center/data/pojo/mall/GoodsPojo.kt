/*
 * Describes one mall goods item, grouping its price and promotion data, sale mode and a label
 * image; every field defaults to null.
 */
package com.cytevan.core.business_center.data.pojo.mall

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
