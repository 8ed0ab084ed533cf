/*
 * Holds a flash-sale item that has ended. mapFlashSaleItem builds it for any status other than 0,
 * 1 or 2, filling soldOutCount from qualifiedCount and soldOutTime from qualifiedEndTime.
 */
package com.cytevan.mall.domain.model

import com.cytevan.core.business_center.data.pojo.mall.FlashSalePojo
import java.math.BigDecimal

class EndedFlashSaleBean(
        salePojo: FlashSalePojo,
        goodsId: String,
        goodsAppRoute: String,
        promotionId: Int,
        goodsName: String,
        goodsImg: String,
        goodsPromotions: List<String>,
        showPrice: BigDecimal,
        throughPrice: BigDecimal?,
        val soldOutCount: Int,
        val soldOutTime: Long) : FlashSaleBean(salePojo, goodsId, goodsAppRoute, promotionId, goodsName, goodsImg, goodsPromotions, showPrice, throughPrice) {
}
