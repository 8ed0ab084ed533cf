/*
 * Groups tag categories into one ugc category and a system category list.
 */
package com.cytevan.community.data.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class OpusTagPojo(val ugc: OpusTagCategoriesPojo? = null,
                       val system: List<OpusTagCategoriesPojo>? = null) : BasePojo()
