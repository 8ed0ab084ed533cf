/*
 * Slot model for a changeable column, holding two lists of ETieChangeableChildBean and registered
 * with the ETieChangeableColumn slot and view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Only knowledgePoints is a var, so that list can be swapped after construction while courses
 * stays fixed.
 */
data class ETieChangeableColumnBean(
        val id: String,
        val courses: List<ETieChangeableChildBean>,
        var knowledgePoints: List<ETieChangeableChildBean>
) : ResourceSlotViewModel(ResourceSlotType.ETieChangeableColumn.slotType, ResourceSlotType.ETieChangeableColumn.viewType, id)
