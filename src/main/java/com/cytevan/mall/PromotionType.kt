/*
 * Promotion kind codes 1 to 4; GROUP is 2 here but 3 in PriceType.
 */
package com.cytevan.mall

object PromotionType{
    /**
     * 阶梯价
     */
    const val STEPWISE = 1
    /**
     * 拼团
     */
    const val GROUP = 2
    /**
     * 限时抢购
     */
    const val FLASH_SALE = 3
    /**
     * 预售
     */
    const val PRE_SALE = 4
}
