/*
 * Holds one goods entry of the mall block and registers it with TypeViewModel under its own view
 * type, keyed by id.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HMallBlockGoodsViewModel(
        val id: String = "",
        val cover: String = "",
        val price: String = "",
        val description: String = "",
        val app_route: String = ""
) : TypeViewModel(VIEW_TYPE, id) {

    companion object {
        /**
         * Derived as the mall block view type times ten plus two, so a view type of 5 gives 52.
         */
        val VIEW_TYPE = ResourceSlotType.HMallBlock.viewType * 10 + 2
    }
}
