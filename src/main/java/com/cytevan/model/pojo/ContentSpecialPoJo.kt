/*
 * Holds one content special: an ID, cover, title and description plus lists of topics, opuses,
 * goods and courses. Every property is nullable and defaults to null, so readers must null-check
 * each list.
 */
package com.cytevan.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.mall.model.pojo.GoodsPojo

/**
 * As a data class, its equality and copy cover all eight constructor properties.
 */
data class ContentSpecialPoJo(
        val id: String? = null,
        val cover: ImageCollectionModel? = null,
        val title: String? = null,
        val topics: List<TopicPojo>? = null,
        val opuses: List<SharePojo>? = null,
        val goods: List<GoodsPojo>? = null,
        val courses: List<CourseModel>? = null,
        val description: String? = null
) : BasePojo() {
}
