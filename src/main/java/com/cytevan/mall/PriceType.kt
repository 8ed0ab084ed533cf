/*
 * Integer codes 1 to 6 for price kinds; since they are plain Int constants, nothing limits a field
 * to these values.
 */
package com.cytevan.mall

object PriceType {
    /**
     * 普通价格
     */
    const val NORMAL = 1
    /**
     * 降价抢购
     */
    const val PRICE_FLASH_SALE = 2
    /**
     * 团购
     */
    const val GROUP = 3
    /**
     * 预售
     */
    const val PRE_SALE = 4
    /**
     * 促销
     */
    const val PROMOTION = 5
    /**
     * VIP价格
     */
    const val VIP_PRICE = 6
}
