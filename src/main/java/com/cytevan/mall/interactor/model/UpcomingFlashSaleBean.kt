/*
 * Holds the shared fields plus a remind count, a remind flag and the group start time; the first
 * two are var, so they can change after building.
 */
package com.cytevan.mall.interactor.model

import com.cytevan.core.business_center.domain.pojo.mall.FlashSalePojo
import java.math.BigDecimal

class UpcomingFlashSaleBean(
    salePojo: FlashSalePojo, goodsId: String, promotionId: Int, goodsName: String, goodsImg: String,
    goodsPromotions: List<String>, showPrice: BigDecimal, throughPrice: BigDecimal?,
    var remindCount: Int,
    var isReminded: Boolean,
    val startTime: Long
) : FlashSaleBean(salePojo, goodsId, promotionId, goodsName, goodsImg, goodsPromotions, showPrice, throughPrice)
