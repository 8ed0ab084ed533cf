package com.cytevan.core.business_center.model.bean

/**
 * 提示模型
 */
data class TooltipBean(
        val url: String,
        val width: Int,
        val height: Int,
        val left: Int,
        val top: Int,
        val appRoute: String,
        val closeTime: Long,
        val clickClose: Boolean
)
