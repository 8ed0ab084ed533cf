/*
 * Holds one child entry of the HOpusBlock slot, registered with TypeViewModel under its own view
 * type and the entry's id.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HOpusBlockChildViewModel(
    val id: String = "",
    val cover: String = "",
    val title: String = "",
    val subTitle: String = "",
    val app_route: String = "",
    val isNew: Boolean = false,
    val background: String = "",
) : TypeViewModel(viewHashCode = VIEW_TYPE, id = id){
    companion object{
        /**
         * Derived from the block slot's view type, so a block view type of 7 gives 701.
         */
        val VIEW_TYPE = ResourceSlotType.HOpusBlock.viewType*100 + 1
    }
}
