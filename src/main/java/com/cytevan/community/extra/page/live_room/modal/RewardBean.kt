/*
 * Reward data: id, title, coin count, cover and a mutable selection flag, false by default.
 */
package com.cytevan.community.extra.page.live_room.modal

data class RewardBean(val id: String, val title: String, val coinCount: Int, val cover: String, var isSelected: Boolean = false)
