/*
 * Integer codes 1 to 6 naming which kind of price applies to goods: default, flash sale, group
 * buy, pre-sale, promotion or member price.
 */
package com.cytevan.core.business_center

/**
 * 文件描述：商品不同的价格
 *
 */
object GoodsPriceType {

    const val NORMAL                                   = 1 // 默认价格

    const val PRICE_FLASH_SALE                         = 2 // 限时购(闪购)

    const val GROUP                                    = 3 // 拼团价

    const val PRE_SALE                                 = 4 // 预售

    const val PROMOTION                                = 5 // 促销

    const val VIP_PRICE                                = 6 // 会员价

}
