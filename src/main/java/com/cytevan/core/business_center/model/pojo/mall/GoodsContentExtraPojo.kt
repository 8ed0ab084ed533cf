/*
 * Value holder for the extra data of a goods content entry, referenced from
 * GoodsContentPojo.extra.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Strings default to empty but still accept null; specs defaults to null.
 */
data class GoodsContentExtraPojo(val url: String? = "",
                                 val route: String? = "",
                                 val cover: String? = "",
                                 val ratio: Float = 0.0f,
                                 val content: String? = "",
                                 val specs: List<GoodsContentSpecsExtraPojo>? = null) : BasePojo()
