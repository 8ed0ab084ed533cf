/*
 * Serializable page of direct messages for one conversation; items and nextCursor default to empty
 * when absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DirectMessagePayload(
    val conversation: AccountConversation,
    val items: List<DirectMessage> = emptyList(),
    val nextCursor: String = "",
)
