/*
 * Holds a flash-sale item in progress. mapFlashSaleItem builds it for status 1, or for any status
 * when forceStartState is true. countHasSold comes from qualifiedCount and percentHasSold from
 * soldPercent, with no conversion.
 */
package com.cytevan.mall.domain.model

import com.cytevan.core.business_center.data.pojo.mall.FlashSalePojo
import java.math.BigDecimal

class OngoingFlashSaleBean(salePojo: FlashSalePojo,
                           goodsId: String,
                           goodsAppRoute: String,
                           promotionId: Int,
                           goodsName: String,
                           goodsImg: String,
                           goodsPromotions: List<String>,
                           showPrice: BigDecimal,
                           throughPrice: BigDecimal?,
                           val countHasSold: Int,
                           val percentHasSold: Int) : FlashSaleBean(salePojo, goodsId, goodsAppRoute, promotionId, goodsName, goodsImg, goodsPromotions, showPrice, throughPrice) {
}
