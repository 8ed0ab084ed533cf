/*
 * Data class holding a category id, which defaults to 0, and a nullable name.
 */
package com.cytevan.core.business_center.model.pojo.education

import com.cytevan.core.business_center.model.pojo.BasePojo

data class SchoolNewsCategoryPojo(
    var id: Int = 0,

    var name: String?
) : BasePojo()
