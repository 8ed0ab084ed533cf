package com.cytevan.core.business_center.model.bean

import java.math.BigDecimal

/**
 * 商品相关的价格的类
 *
 * @property displayPrice 折扣价
 * @property crossPrice 原价
 * @property displayableVipPrice VIP价
 */
class G3PriceBean(

    var displayPrice: BigDecimal? = null,
    var crossPrice: BigDecimal? = null,
    var displayableVipPrice: BigDecimal? = null
)
