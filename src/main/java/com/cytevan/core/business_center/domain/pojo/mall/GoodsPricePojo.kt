package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import java.math.BigDecimal

/**
 * 商品价格相关pojo
 */
data class GoodsPricePojo(
        /** 市场价 */
        val mallPrice: BigDecimal? = null,
        /** 销售价 */
        val salePrice: BigDecimal? = null,
        /** VIP价格 */
        val vipPrice: BigDecimal? = null,
        /** 价格类型 */
        val priceType: Int = 0,
        /** 价格组 */
        val priceTags: List<GoodsPriceTagPojo>? = null
) : BasePojo()
