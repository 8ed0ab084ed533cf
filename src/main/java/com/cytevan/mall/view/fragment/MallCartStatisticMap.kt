/*
 * Each call returns a new ArrayMap holding the cart page name under PAGE_NAME.
 */
package com.cytevan.mall.view.fragment

import androidx.collection.ArrayMap
import core.support.arrayMapOf

internal object MallCartStatisticMap: () -> ArrayMap<String, String> {
    override fun invoke(): ArrayMap<String, String>
            = arrayMapOf<String, String>("PAGE_NAME" to "购物车")
}
