package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * =============================================================
 *
 * @description：价格档实体
 *
 * =============================================================
 */

class PriceGradePojo(
    val desc: String = "",
    val name: String = "",
    val mark_image: String = "",
    val price: Double = 0.0
) : BasePojo()
