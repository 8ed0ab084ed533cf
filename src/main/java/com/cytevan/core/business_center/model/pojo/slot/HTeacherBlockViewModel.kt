/*
 * Aggregates the teacher block slot: its title, the teacher icons and a map of named course lists,
 * all mutable fields.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * The id comes only from the slot type, so every instance shares the same id; the default
 * LinkedHashMap iterates in insertion order.
 */
data class HTeacherBlockViewModel(
    var title: String = "名师在线教学",
    var teachers: List<HTeacherBlockIconViewModel> = ArrayList(),
    var coursesMap: Map<String, List<HTeacherBlockCourseViewModel>> = LinkedHashMap()
) : ResourceSlotViewModel(
    ResourceSlotType.HTeacherBlock.slotType,
    ResourceSlotType.HTeacherBlock.viewType,
    id = "id:${ResourceSlotType.HTeacherBlock.slotType}")
