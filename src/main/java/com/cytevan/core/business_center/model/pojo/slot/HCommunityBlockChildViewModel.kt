/*
 * Holds one child item of a community block slot, with every field defaulting to empty. It
 * registers under a view type derived from the block's own view type.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HCommunityBlockChildViewModel(
        val id: String = "",
        val title: String = "",
        val cover: String = "",
        val description: String = "",
        val app_route: String = "") : TypeViewModel(VIEW_TYPE, id) {
    companion object {

        /**
         * Scales the block's viewType by 100 and adds 1; a block viewType of 7 gives 701.
         */
        val VIEW_TYPE = ResourceSlotType.HCommunityBlock.viewType * 100 + 1
    }
}
