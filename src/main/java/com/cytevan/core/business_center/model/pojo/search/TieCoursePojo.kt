package com.cytevan.core.business_center.model.pojo.search

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel

/**
 * 课程
 */
class TieCoursePojo(
        val id: String? = null,
        val name: String? = null,
        val description: String? = null,
        val price: Float = 0.0f,
        val cover: ImageCollectionModel? = null,
        val signUpAppRoute: String? = null,
        val detailAppRoute: String? = null,
        val introductionImages: List<ImageCollectionModel>? = null,
        val registrationSchools: List<TieSchoolPojo>? = null,
        val latestWork: TieWorksPojo? = null,
        val latestEvaluation: TieCommentPojo? = null,
        val courseKnowledgePoints: KnowledgePointPojo? = null,
        val sampleImages: ImageCollectionModel? = null,
        val targetUser: String? = null,
        val clazzTime: String? = null,
        val contactInfo: ContactInfoPojo? = null
) : BasePojo()
