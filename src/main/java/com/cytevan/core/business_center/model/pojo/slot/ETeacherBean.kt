/*
 * Groups ETeacherChildBean items under one required id, passed up with ETeacher's slot and view
 * types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class ETeacherBean(
        val id: String,
        val children: List<ETeacherChildBean>) : ResourceSlotViewModel(ResourceSlotType.ETeacher.slotType, ResourceSlotType.ETeacher.viewType, id)
