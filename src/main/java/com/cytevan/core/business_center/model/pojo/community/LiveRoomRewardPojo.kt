/*
 * Reward entry with id, cover, title and coinCount, all required and non-null.
 */
package com.cytevan.core.business_center.model.pojo.community

data class LiveRoomRewardPojo(
    val id: String,
    val cover: String,
    val title: String,
    val coinCount: Int
)
