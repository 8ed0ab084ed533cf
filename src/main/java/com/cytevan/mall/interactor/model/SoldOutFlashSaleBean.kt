/*
 * Holds the shared fields plus a sold count and an end time; it is built for status 2, or for
 * status 3 with zero preview stock.
 */
package com.cytevan.mall.interactor.model

import com.cytevan.core.business_center.domain.pojo.mall.FlashSalePojo
import java.math.BigDecimal

class SoldOutFlashSaleBean(
    salePojo: FlashSalePojo, goodsId: String, promotionId: Int, goodsName: String, goodsImg: String,
    goodsPromotions: List<String>, showPrice: BigDecimal, throughPrice: BigDecimal?,
    val soldOutCount: Int,
    val soldOutTime: Long
) : FlashSaleBean(salePojo, goodsId, promotionId, goodsName, goodsImg, goodsPromotions, showPrice, throughPrice)
