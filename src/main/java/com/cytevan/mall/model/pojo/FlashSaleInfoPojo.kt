/*
 * Holds a flash sale's end time and optional end-time tip text.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class FlashSaleInfoPojo(
        val endTime : Int = 0,
        val endTimeTip : String? = null
) : BasePojo()
