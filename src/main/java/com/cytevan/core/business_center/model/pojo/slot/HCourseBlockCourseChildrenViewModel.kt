/*
 * Holds one course entry inside a course block slot; every field except isTodayRecommend must be
 * supplied.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Passes an empty id to TypeViewModel rather than columnId or courseId.
 */
data class HCourseBlockCourseChildrenViewModel(
        val columnId:String,
        val courseId:String,
        val title: String,
        val cover: String,
        val route: String,
        val isTagShown: Boolean,
        val type: String,
        val tag: String,
        val isTodayRecommend: Boolean = false) : TypeViewModel(VIEW_TYPE, "") {
    companion object {
        /**
         * Known values for type; the constructor does not check type against them.
         */
        const val NORMAL_TYPE = "normalCourse"
        const val ONLINE_TYPE = "online_course"
        /**
         * Block viewType times 100 plus 1, the same scheme as the community child.
         */
        val VIEW_TYPE = ResourceSlotType.HCourseBlock.viewType * 100 + 1
    }
}
