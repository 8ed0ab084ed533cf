/*
 * Holds one account notification as an immutable value that kotlinx.serialization can encode and
 * decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so decoding fails without id, while any other missing key takes its
 * empty, false or zero default.
 */
@Serializable
data class AccountNotification(
    val id: Int,
    val title: String = "",
    val category: String = "",
    val categoryText: String = "",
    val body: String = "",
    val detail: String = "",
    val unread: Boolean = false,
    val occurredAt: String = "",
    val occurredDate: String = "",
    val actorName: String = "",
    val actorAvatarUrl: String = "",
    val conversationId: Int = 0,
    val actionText: String = ""
)
