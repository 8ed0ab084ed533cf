/*
 * A goods category choice: an optional title paired with a code.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class GoodsCategoryOption(
    val title: String? = null,
    val code: String? = null
) : BasePojo()
