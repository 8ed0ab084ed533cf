/*
 * Describes one child tag as a typed list item keyed by its id, carrying a cover, a route and a
 * hot flag.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HTagsChildViewModel(val id: String = "", val tag: String = "", val cover: String = "",
                               val app_route: String = "", val isHot: Boolean = false)
    : TypeViewModel(VIEW_TYPE, id) {
    companion object {
        /**
         * A tags view type of 3 gives 3 * 100 + 1 = 301.
         */
        val VIEW_TYPE = ResourceSlotType.HTags.viewType * 100 + 1
    }
}
