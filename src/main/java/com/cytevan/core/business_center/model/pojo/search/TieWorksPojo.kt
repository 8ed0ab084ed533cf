package com.cytevan.core.business_center.model.pojo.search

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.UserModel

/**
 * 学员作品
 */
class TieWorksPojo(
        val id: String? = null,
        val user: UserModel? = null,
        val school: TieSchoolPojo? = null,
        val course: TieCoursePojo? = null,
        val studyDays: String? = null,
        val releaseTime: Int = 0,
        val images: ImageCollectionModel? = null
) : BasePojo()
