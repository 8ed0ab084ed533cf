/*
 * Ad block data with a ratio and an item list, passing 200 and id to TypeViewModel.
 */
package com.cytevan.extra.widget.live_room_drawer

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class AdBean(
        val id: String,
        val ratio : Float,
        val items: List<AdItemBean>
) : TypeViewModel(
        200,
        id
)
