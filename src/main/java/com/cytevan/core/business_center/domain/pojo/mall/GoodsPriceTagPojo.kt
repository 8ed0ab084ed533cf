package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 商品价格组
 */
data class GoodsPriceTagPojo(
        /** 文本 */
        val text: String? = null,
        /** 图标 */
        val icon: String? = null
) : BasePojo()
