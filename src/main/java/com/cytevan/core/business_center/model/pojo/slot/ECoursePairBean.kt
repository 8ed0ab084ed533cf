/*
 * Groups child courses under an id, taking slot and view types from ResourceSlotType.ECoursePair.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class ECoursePairBean(val id: String,val courses: List<ECourseChildBean>) : ResourceSlotViewModel(ResourceSlotType.ECoursePair.slotType, ResourceSlotType.ECoursePair.viewType, id)
