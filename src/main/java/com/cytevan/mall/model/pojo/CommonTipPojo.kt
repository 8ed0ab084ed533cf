package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * CommonTipPojo
 */
class CommonTipPojo(
        val title: String? = null,
        val text: String? = null,
        val route: String? = null,
        val icon: String? = null
) : BasePojo()
