/*
 * Timed message list with an interval and a loop flag. The messages list itself may be null.
 */
package com.cytevan.core.business_center.model.pojo.community

data class LiveRoomSystemMessagePojo(
    val intervalTime: Int,
    val isLoop: Boolean,
    val messages: List<String>?
)
