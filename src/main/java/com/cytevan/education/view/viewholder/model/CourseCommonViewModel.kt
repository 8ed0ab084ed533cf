package com.cytevan.education.view.viewholder.model

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * @function:课程列表状态通用的viewModel
 */
data class CourseCommonViewModel @JvmOverloads constructor (
        var id: String = "",
        var isNormalCourse: Boolean = true,
        var isOnlineCourse: Boolean = false,
        var cover: String = "",
        val title: String = "",
        val route: String = ""
        ) : TypeViewModel(0, id)
