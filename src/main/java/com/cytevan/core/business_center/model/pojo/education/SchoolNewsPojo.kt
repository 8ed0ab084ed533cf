/*
 * Data class for one news entry: id and ordering default to 0, while the title, route, cover,
 * creation time, category and linked schools may each be null.
 */
package com.cytevan.core.business_center.model.pojo.education

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.education.SchoolModel

data class SchoolNewsPojo(
    var id: Int = 0,

    var title: String?,
    /**
     * 文章的跳转
     */
    var app_route: String?,
    /**
     * 文章封面
     */
    var cover: String?,

    var create_time: String?,

    var ordering: Int = 0,

    var category: SchoolNewsCategoryPojo?,

    var related_schools: List<SchoolModel>?
) : BasePojo()
