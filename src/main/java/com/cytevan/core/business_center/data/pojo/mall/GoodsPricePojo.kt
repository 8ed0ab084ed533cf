/*
 * Carries the price figures for a goods item as BigDecimal amounts, which Gson can read from
 * either camelCase or snake_case keys.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo
import java.math.BigDecimal

data class GoodsPricePojo(
    // 市场价
    @SerializedName(value = "mallPrice", alternate = ["mall_price"])
    val mallPrice: BigDecimal? = null,

    // 折扣价
    @SerializedName(value = "salePrice", alternate = ["sale_price"])
    val salePrice: BigDecimal? = null,

    // 会员充值价
    @SerializedName(value = "vipPrice", alternate = ["vip_price"])
    val vipPrice: BigDecimal? = null,

    // 价格类型
    @SerializedName(value = "priceType", alternate = ["price_type"])
    val priceType: Int = 0,

    // 价格标签
    @SerializedName(value = "priceTags", alternate = ["price_tags"])
    val priceTags: List<GoodsPriceTagPojo>? = null,

    // 用户展示的价格
    val displayPrice: BigDecimal? = null,

    // 杠线划掉的原价
    val crossPrice: BigDecimal? = null,

    // 可展示的会员价格
    val displayableVipPrice: BigDecimal? = null
) : BasePojo()
