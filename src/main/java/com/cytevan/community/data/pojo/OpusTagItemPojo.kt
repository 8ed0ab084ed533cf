/*
 * Holds one tag: its id, its category's id and its name.
 */
package com.cytevan.community.data.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class OpusTagItemPojo(val id: Int = 0,
                           val cateId: Int = 0,
                           val name: String? = null) : BasePojo()
