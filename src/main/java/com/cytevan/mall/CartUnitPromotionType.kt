/*
 * Integer codes 1 to 3 for kinds of cart unit promotion.
 */
package com.cytevan.mall

object CartUnitPromotionType {
    /**
     * 正常
     */
    const val NORMAL = 1
    /**
     * 组合
     */
    const val COMBINE = 2
    /**
     * 公式套餐
     */
    const val FORMULA = 3
}
