/*
 * Holds a sold-out item, built for a raw status 2 or for status 3 with preview stock 0. It has the
 * same fields as EndedFlashSaleBean and differs only in type.
 */
package com.cytevan.mall.domain.model

import com.cytevan.core.business_center.data.pojo.mall.FlashSalePojo
import java.math.BigDecimal

class SoldOutFlashSaleBean(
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
