package com.cytevan.core.business_center.model.pojo.education

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel

/**
 * 课程分类
 */
data class CourseCategoryPojo(
        var id: Int = 0,
        var name: String? = null,
        var is_hot: Boolean = false,
        var image: ImageCollectionModel? = null,
        var sub_categories: List<CourseCategoryPojo>? = null,
        //cover 是二次主页精选课程的背景图
        var cover: ImageCollectionModel? = null,
        var cover_app_route: String? = null
) : BasePojo()
