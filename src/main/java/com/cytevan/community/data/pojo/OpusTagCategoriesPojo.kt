/*
 * Holds one tag category with its tags; every property has a default, so any of them can be
 * omitted.
 */
package com.cytevan.community.data.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class OpusTagCategoriesPojo(val id: Int = 0,
                                 val name: String? = null,
                                 val origin: String? = null,
                                 val selectableChildrenCount: Int = 0,
                                 val tags: List<OpusTagItemPojo>? = null) : BasePojo()
