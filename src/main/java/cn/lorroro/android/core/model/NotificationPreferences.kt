/*
 * Serializable holder for eight boolean flags that all default to true, so any flag missing from
 * decoded input comes out true.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferences(
    val queue: Boolean = true,
    val bookings: Boolean = true,
    val comments: Boolean = true,
    val favorites: Boolean = true,
    val followers: Boolean = true,
    val likes: Boolean = true,
    val privateMessages: Boolean = true,
    val personalization: Boolean = true,
)
