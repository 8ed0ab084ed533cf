/*
 * Carries a summary of one article: its id, shop and user names, area, avatar, location and image
 * collections.
 */
package com.cytevan.core.business_center.data.pojo.community

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.models.LocationModel

/**
 * Every parameter has a default, so any field may be omitted; absent values read as 0 or null.
 */
class ArticleSamplePojo(
        val articleId: Int = 0,
        val shopName: String? = null,
        val userName: String? = null,
        val area : Int = 0,
        //用户的头像
        val avatar: ImageModel? = null,

        val location : LocationModel? = null,
        val images: List<ImageCollectionModel>? = null
) : BasePojo()
