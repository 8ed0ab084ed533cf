/*
 * Sealed base that holds the goods and price fields all flash-sale view beans share, so a when
 * over its subclasses can be exhaustive.
 */
package com.cytevan.mall.interactor.model

import com.cytevan.core.business_center.domain.pojo.mall.FlashSalePojo
import java.math.BigDecimal

sealed class FlashSaleBean(
    val salePojo: FlashSalePojo,
    val goodsId: String,
    val promotionId: Int,
    val goodsName: String,
    val goodsImg: String,
    val goodsPromotions: List<String>,
    val showPrice: BigDecimal,
    val throughPrice: BigDecimal?
)
