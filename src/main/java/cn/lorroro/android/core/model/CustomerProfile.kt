/*
 * Holds a customer's profile as an immutable serializable value, where every field has a default
 * and notification settings sit in a nested object.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx decoding accepts input that lacks any of these
 * keys and fills in the defaults.
 */
@Serializable
data class CustomerProfile(
    val memberId: Int = 0,
    val mjbUid: String = "",
    val name: String = "",
    val phone: String = "",
    val avatarUrl: String = "",
    val bio: String = "",
    val identity: String = "consumer",
    val identityText: String = "爱美用户",
    val homeCity: String = "",
    val homeLocationName: String = "",
    val profileVisibility: String = "public",
    val allowPrivateMessage: Boolean = true,
    val notifications: NotificationPreferences = NotificationPreferences(),
)
