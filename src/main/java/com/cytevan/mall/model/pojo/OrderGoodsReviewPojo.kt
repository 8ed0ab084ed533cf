/*
 * Pairs one ordered goods item with its optional review in a plain BasePojo class.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class OrderGoodsReviewPojo (
    val goods_id: Int = 0,
    val goods_name: String? = null,
    val goods_cover: String? = null,
    val review: GoodsReviewItemPojo? = null
): BasePojo()
