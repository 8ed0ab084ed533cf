/*
 * Optional tooltip image URL with width and height, all nullable.
 */
package com.cytevan.core.business_center.model.pojo

data class TooltipImagePojo (
        val url: String? = null,
        val width: Int? = null,
        val height: Int? = null
)
