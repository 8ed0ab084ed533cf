package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * CommonTagPojo
 */
class CommonTagPojo (
        val tag: String? = null,
        val title: String? = null,
        val appRoute: String? = null
) : BasePojo ()
