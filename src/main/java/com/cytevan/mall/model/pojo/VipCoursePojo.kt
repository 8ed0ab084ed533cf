/*
 * Describes one VIP course with its cover images and a Long diamond_coins count.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel

/**
 * As a data class, its five constructor fields drive the generated equals, hashCode and copy.
 */
data class VipCoursePojo(
        val course_id : String? = null,
        val title : String? = null,
        val is_free : Boolean = false,
        val front_cover : ImageCollectionModel? = null,
        val diamond_coins : Long = 0
) : BasePojo()
