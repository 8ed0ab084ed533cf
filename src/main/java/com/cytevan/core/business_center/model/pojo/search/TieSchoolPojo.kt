package com.cytevan.core.business_center.model.pojo.search

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageModel

/**
 * 学校
 */
class TieSchoolPojo(
        val id: String? = null,
        val name: String? = null,
        val address: String? = null,
        val classTime: String? = null,
        val icon: ImageModel? = null
) : BasePojo()
