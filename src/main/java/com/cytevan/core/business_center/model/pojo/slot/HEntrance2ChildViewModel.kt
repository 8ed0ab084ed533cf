/*
 * Describes one tile inside an HEntrance2 slot, with images, text, a route and an animation flag,
 * and hands its title to TypeViewModel.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HEntrance2ChildViewModel constructor(
    val background: String = "",
    val icon: String = "",
    val title: String = "",
    val description: String = "",
    val app_route: String = "",
    val needAnimation: Boolean = false
) : TypeViewModel(VIEW_TYPE, title) {
    companion object {
        /**
         * Derived from the parent slot's view type: a viewType of 5 gives 5 * 10 + 1 = 51.
         */
        val VIEW_TYPE: Int = ResourceSlotType.HEntrance2.viewType * 10 + 1;
    }
}
