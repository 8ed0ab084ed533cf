/*
 * Holds one teacher icon in the teacher block; isSelected is a var so selection can be toggled in
 * place.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HTeacherBlockIconViewModel(
    val id: String = "",
    val icon: String = "",
    var isSelected: Boolean = false,
    val teacherName: String = ""
) : TypeViewModel(type = VIEW_TYPE, id = id) {

    companion object {
        /**
         * The view type times ten plus one; for example, 5 gives 51, one below the course items.
         */
        val VIEW_TYPE: Int = ResourceSlotType.HTeacherBlock.viewType * 10 + 1
    }
}
