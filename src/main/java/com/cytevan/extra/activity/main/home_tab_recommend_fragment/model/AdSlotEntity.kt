/*
 * Holds an ad slot's id, title, image, route and ratio, with id defaulting to 0 and ratio to 1.0.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.model

import com.cytevan.core.business_center.model.pojo.BaseEntity

data class AdSlotEntity (
        val id: Int = 0,
        val title: String?,
        val image: String?,
        val route: String?,
        val ratio: Float = 1.0f
) : BaseEntity()
