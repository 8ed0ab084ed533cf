/*
 * Groups the fetched tags into one user-defined category and a list of system categories.
 */
package com.cytevan.community.domain.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class OpusTagPojo(
        /**
         * ugc 用户自定义
         */
        val ugc: OpusTagCategoriesPojo? = null,

        /**
         * system 系统推荐
         */
        val system: List<OpusTagCategoriesPojo>? = null
) : BasePojo()
