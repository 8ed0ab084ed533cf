/*
 * One price tag entry, with optional text and icon values.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class GoodsPriceTagPojo(
    val text: String? = null,
    val icon: String? = null
) : BasePojo()
