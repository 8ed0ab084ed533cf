/*
 * Holds one goods review as a mutable data class whose fields all have defaults, so it can be
 * built without arguments.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.models.ImageCollectionModel

data class GoodsReviewBean(
    var goodsId: String = "",
    var userName: String = "",
    var avatar: String = "",
    var headwearMark: String = "",
    var vipLevel: String = "",
    var recommendedMark: String = "",
    var rating: Int = 0,
    var content: String = "",
    var type: String = "",
    var reviewTime: Int = 0,
    var images : List<ImageCollectionModel> = ArrayList(),
    var reply: String = ""
)
