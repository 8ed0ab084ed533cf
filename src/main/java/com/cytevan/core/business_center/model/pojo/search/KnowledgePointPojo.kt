package com.cytevan.core.business_center.model.pojo.search

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.community.VideoModel

/**
 * 知识点
 */
class KnowledgePointPojo (
        val id: String? = null,
        val title:String? = null,
        val description: String? = null,
        val course: TieCoursePojo? = null,
        val cover: ImageCollectionModel? = null,
        val videoUrl: VideoModel? = null,
        val status: String? = null,
        val courseKnowledgePoints: KnowledgePointPojo? = null,
        val contactInfo: ContactInfoPojo? = null
): BasePojo()
