/*
 * Holds four required read-only strings that describe one reward message.
 */
package com.cytevan.community.model.pojo

data class RewardMessagePojo(
        val avatar: String,
        val nickname: String,
        val rewardTitle: String,
        val rewardImage: String
)
