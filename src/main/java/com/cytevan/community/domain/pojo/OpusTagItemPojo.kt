/*
 * A single tag with its id, owning category id and display name.
 */
package com.cytevan.community.domain.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class OpusTagItemPojo(
    val id: Int = 0,

    /**
     * 分类id
     */
    val cateId: Int = 0,
    /**
     * 标签名字
     */
    val name: String? = null
) : BasePojo()
