package com.cytevan.community.extra.page.live_room

/**
 * A viewer who entered the live room, as the room's action listener is told of it.
 */
data class EnterRoomModel(
    val uid: String = "",
    val nickname: String = ""
)
