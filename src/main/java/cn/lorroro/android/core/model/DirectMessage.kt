/*
 * Represents one direct message as a serializable data value, keyed by its integer id.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id; every other field falls back to its default, and messageType to text.
 */
@Serializable
data class DirectMessage(
    val id: Int,
    val conversationId: Int = 0,
    val clientMessageId: String = "",
    val body: String = "",
    val messageType: String = "text",
    val imageUrl: String? = null,
    val thumbnailUrl: String? = null,
    val sentText: String = "",
    val mine: Boolean = false,
)
