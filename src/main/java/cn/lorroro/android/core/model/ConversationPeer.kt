/*
 * Plain serializable record of a peer's ids, display name, avatar, subtitle and status texts.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input that lacks a key fills that field instead of
 * failing.
 */
@Serializable
data class ConversationPeer(
    val id: Int = 0,
    val profileId: Int = 0,
    val name: String = "晨曦用户",
    val avatarUrl: String = "",
    val subtitle: String = "",
    val verifiedText: String = "",
    val isOnline: Boolean = false,
    val lastActiveText: String = "",
)
