/*
 * Holds one course entry listed in the teacher block; its list id joins teacherId and id with a
 * hyphen, so "t1" and "c9" give "t1-c9".
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 名师课堂播放展位中的课程列表
 * @param showPlayBtn 是否显示播放按钮
 */
data class HTeacherBlockCourseViewModel(
    val id: String = "",
    val cover: String = "",
    val title: String = "",
    val app_route: String = "",
    val isOnlineCourse: Boolean = false,
    val showPlayBtn: Boolean = true,
    val teacherId: String = "") : TypeViewModel(type = VIEW_TYPE, id = teacherId + "-" + id) {
    companion object {
        /**
         * Derived from the block's view type: for example, a viewType of 5 gives 52, distinct from
         * the icon items' 51.
         */
        val VIEW_TYPE: Int = ResourceSlotType.HTeacherBlock.viewType * 10 + 2
    }
}
