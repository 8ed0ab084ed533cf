/*
 * Carries the data for one course block slot: column id, title, child courses, route, footer text
 * and two visibility flags.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Passes an empty string, not columnId, as the third slot argument.
 */
data class HCourseBlockViewModel constructor(
    val columnId: String,
    val title: String,
    val courseList: List<HCourseBlockCourseChildrenViewModel>,
    val route: String,
    val seeMoreText: String,
    val description: String,
    val isDescriptionShown: Boolean,
    val isMoreFooterShown: Boolean
): ResourceSlotViewModel(ResourceSlotType.HCourseBlock.slotType, ResourceSlotType.HCourseBlock.viewType,"")
