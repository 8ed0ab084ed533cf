/*
 * Holds one entrance item's text, images, route and flags, all defaulting to empty or false.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HEntranceChildViewModel(val background: String = "",
                                   val icon: String = "",
                                   val title: String = "",
                                   val description: String = "",
                                   val appRoute: String = "",
                                   val needAnimation: Boolean = false,
                                   val tag: String = "") : TypeViewModel(VIEW_TYPE,title) {
    companion object {
        /**
         * Multiplies the slot view type by ten and adds one, so 3 gives 31, which never equals the
         * slot's own view type.
         */
        val VIEW_TYPE: Int = ResourceSlotType.HEntrance.viewType * 10 + 1
    }
}
