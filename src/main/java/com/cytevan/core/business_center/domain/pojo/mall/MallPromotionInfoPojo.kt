package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 商品促销信息
 */
data class MallPromotionInfoPojo(
        /** 发货时间 */
        val shipmentInfo: String? = null,
        /** 固定文案 */
        val limitDescription: String? = null,
        /** 推荐促销 */
        val recommendPromotion: MallPromotionPojo? = null,
        /** 促销信息 */
        val promotionList: List<MallPromotionPojo>? = null
) : BasePojo()
