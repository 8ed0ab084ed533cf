package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * DESC: 标签的显示类型
 */
data class SchoolTagViewModel (
        val url:String = "",
        val width:Float = 0f,
        val height:Float = 0f,
        val app_route:String = "",
        val tagId: String = ""
):TypeViewModel(200,tagId)
