package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 价格信息
 */
class PriceInfoPojo(
    val mallPrice: Number? = null,
    val salePrice: Number? = null,
    val priceType: Int = 1,
    val vipPrice: Number? = null,
    val priceTags: List<CommonTipPojo>? = null
) : BasePojo() {

}
