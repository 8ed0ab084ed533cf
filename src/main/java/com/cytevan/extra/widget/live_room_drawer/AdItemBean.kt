/*
 * One ad entry pairing an image string with an appRoute string.
 */
package com.cytevan.extra.widget.live_room_drawer

data class AdItemBean(
        val image: String,
        val appRoute: String
)
