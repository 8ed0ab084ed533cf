/*
 * Holds one reward's sender nickname and cover, each empty when absent.
 */
package com.cytevan.community.extra.page.host_live_room.modal

data class ReceivedRewardBean(
        val nickname: String,
        val cover: String
        )
