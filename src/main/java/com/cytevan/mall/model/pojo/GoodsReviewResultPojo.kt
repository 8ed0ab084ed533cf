/*
 * Bundles review counts, a text satisfaction value and the review list, all nullable.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class GoodsReviewResultPojo(
        val counts: List<GoodsReviewCountPojo>? = null,
        val satisfaction: String? = null,
        val reviews: List<GoodsReviewPojo>? = null
) : BasePojo()
