/*
 * Holds an item whose sale has not started (status 0), carrying reminder data. remindCount is 0
 * when the promotion has no flash-sale info. startTime is the group's start time, or 0 when the
 * item was mapped without a group.
 */
package com.cytevan.mall.domain.model

import com.cytevan.core.business_center.data.pojo.mall.FlashSalePojo
import java.math.BigDecimal

/**
 * remindCount and isReminded are var, so they can be updated on the bean after mapping.
 */
class UpcomingFlashSaleBean(salePojo: FlashSalePojo,
                            goodsId: String,
                            goodsAppRoute: String,
                            promotionId: Int,
                            goodsName: String,
                            goodsImg: String,
                            goodsPromotions: List<String>,
                            showPrice: BigDecimal,
                            throughPrice: BigDecimal?,
                            var remindCount: Int,
                            var isReminded: Boolean,
                            val startTime: Long) : FlashSaleBean(salePojo, goodsId, goodsAppRoute, promotionId, goodsName, goodsImg, goodsPromotions, showPrice, throughPrice) {

}
