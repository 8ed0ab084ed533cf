package com.cytevan.core.business_center.model.pojo.search

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.education.SchoolModel

/**
 * 评价
 */
class TieCommentPojo(
        val id: String? = null,
        val user: UserModel? = null,
        val school: SchoolModel? = null,
        val course: TieCoursePojo? = null,
        val comment: String? = null,
        val commentTime: Int = 0,
        val images: List<ImageCollectionModel>? = null
) : BasePojo()
