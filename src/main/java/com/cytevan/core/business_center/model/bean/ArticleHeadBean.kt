package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 头部信息
 *
 */
data class ArticleHeadBean(
    val id: String,
    val imageCount: Int,
    val images: List<ImageCollectionModel> = ArrayList(),
    val shop: ShopBean,
) : TypeViewModel(0, "")
