/*
 * Counter entry whose count stays text; as a data class, equality compares all four fields.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class MallCounterPojo(
        val title: String? = null,
        val count: String? = null,
        val label_icon: String? = null,
        val label_text: String? = null) : BasePojo()
