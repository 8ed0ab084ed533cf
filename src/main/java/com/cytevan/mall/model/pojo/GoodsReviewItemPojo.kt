/*
 * Holds one review's id, rating, content, images and type. Numbers default to zero and the rest to
 * null.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel

class GoodsReviewItemPojo constructor(
        val id: Int = 0,
        val rating: Int = 0,
        val content: String? = null,
        val images: List<ImageCollectionModel>? = null,
        val type: String? = null) : BasePojo()
