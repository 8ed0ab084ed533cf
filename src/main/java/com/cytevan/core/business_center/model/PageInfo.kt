package com.cytevan.core.business_center.model

/**
 * 页面信息
 *
 */
data class PageInfo(

    val name: String,

    val params: String = ""
)
