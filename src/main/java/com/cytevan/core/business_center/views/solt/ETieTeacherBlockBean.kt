/*
 * Slot model for a teacher block: an id plus a mutable teacher list, with slot and view type fixed
 * to ETieTeacherBlock.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

data class ETieTeacherBlockBean(
    val id: String,
    var teachers: MutableList<ETieTeacherChildBean> = mutableListOf()
) : ResourceSlotViewModel(
    ResourceSlotType.ETieTeacherBlock.slotType,
    ResourceSlotType.ETieTeacherBlock.viewType,
    id = id
) {
}
