/*
 * Holds one tag of the HOpusTags slot with its route, text and position; TypeViewModel always
 * receives an empty id.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HOpusTagsChildrenViewModel(
    val route: String,
    val tag: String,
    val position: Int
) : TypeViewModel(viewHashCode = VIEW_TYPE, id = ""){
    companion object{
        /**
         * Uses a multiplier of 1000 rather than the block child's 100, so a tags view type of 7
         * gives 7001.
         */
        val VIEW_TYPE = ResourceSlotType.HOpusTags.viewType*1000 + 1
    }
}
