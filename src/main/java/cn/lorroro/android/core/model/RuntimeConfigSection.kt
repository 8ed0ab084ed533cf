/*
 * Holds one section's display, action and routing settings as a serializable value; only id is
 * required, and every other field defaults to false, zero or an empty string.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input and then take those defaults.
 */
@Serializable
data class RuntimeConfigSection(
    val id: String,
    val enabled: Boolean = false,
    val order: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val icon: String = "",
    val imageUrl: String = "",
    val badgeText: String = "",
    val actionId: String = "",
    val route: String = "",
    val capability: String = "",
    val minClientVersion: String = "",
)
