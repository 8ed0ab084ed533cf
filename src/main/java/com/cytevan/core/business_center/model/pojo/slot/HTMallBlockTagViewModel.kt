/*
 * Describes one tag of a mall block as a typed list item, with its banner, title, description and
 * more link; only isChecked can change after construction.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HTMallBlockTagViewModel(val id: String = "", val tag: String = "", val bannerImage: String = "",
                                   val bannerRoute: String = "", val title: String = "", val description: String = "",
                                   var isChecked: Boolean = false, val moreText: String = "", val moreRoute: String = "" )
    : TypeViewModel(VIEW_TYPE, "") {
    companion object {
        /**
         * Derived from the mall block's view type: a block view type of 5 gives 5 * 10 + 1 = 51.
         */
        val VIEW_TYPE = ResourceSlotType.HMallBlock.viewType * 10 + 1
    }
}
