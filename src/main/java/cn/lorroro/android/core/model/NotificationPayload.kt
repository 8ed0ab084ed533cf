/*
 * A serializable list of account notifications with a cursor string, both empty by default.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPayload(
    val items: List<AccountNotification> = emptyList(),
    val nextCursor: String = "",
)
