package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * One direct-message conversation; only id is required, the peer defaults to an unnamed member.
 */
@Serializable
data class AccountConversation(
    val id: Int,
    val peer: ConversationPeer = ConversationPeer(),
)
