/*
 * Sealed base for the flash-sale item states, so a when over FlashSaleBean can match the
 * subclasses without an else branch.
 */
package com.cytevan.mall.domain.model

import com.cytevan.core.business_center.data.pojo.mall.FlashSalePojo
import java.math.BigDecimal

/**
 * showPrice is never null and is zero when there is no sale price. throughPrice is non-null only
 * when the sale price is below the mall price.
 */
sealed class FlashSaleBean(val salePojo: FlashSalePojo,
                           val goodsId: String,
                           val goodsAppRoute: String,
                           val promotionId: Int,
                           val goodsName: String,
                           val goodsImg: String,
                           val goodsPromotions: List<String>,
                           val showPrice: BigDecimal,
                           val throughPrice: BigDecimal?)
