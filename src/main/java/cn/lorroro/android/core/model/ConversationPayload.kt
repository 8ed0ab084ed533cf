/*
 * Serializable page of conversations plus a cursor string, each defaulted when missing from input.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ConversationPayload(
    val items: List<AccountConversation> = emptyList(),
    val nextCursor: String = "",
)
