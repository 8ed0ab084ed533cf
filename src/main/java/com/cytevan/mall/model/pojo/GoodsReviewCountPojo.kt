/*
 * Pairs a review count text with a parameter string, both nullable.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class GoodsReviewCountPojo constructor(
        val text: String? = null,
        val param: String? = null) : BasePojo()
