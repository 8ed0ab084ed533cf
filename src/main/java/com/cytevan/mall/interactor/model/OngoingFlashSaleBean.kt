/*
 * Holds the shared flash-sale fields plus a sold count and a sold percent, which are copied
 * unchanged when the derived status is 1.
 */
package com.cytevan.mall.interactor.model

import com.cytevan.core.business_center.domain.pojo.mall.FlashSalePojo
import java.math.BigDecimal

class OngoingFlashSaleBean(
    salePojo: FlashSalePojo, goodsId: String, promotionId: Int, goodsName: String, goodsImg: String,
    goodsPromotions: List<String>, showPrice: BigDecimal, throughPrice: BigDecimal?,
    val countHasSold: Int,
    val percentHasSold: Int
) : FlashSaleBean(salePojo, goodsId, promotionId, goodsName, goodsImg, goodsPromotions, showPrice, throughPrice)
