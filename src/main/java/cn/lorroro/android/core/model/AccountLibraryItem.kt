/*
 * Describes one account library entry as an immutable record that can be serialized.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; missing keys fall back to empty strings, or to zero for
 * targetId.
 */
@Serializable
data class AccountLibraryItem(
    val id: Int,
    val title: String = "",
    val subtitle: String = "",
    val avatarUrl: String = "",
    val coverUrl: String = "",
    val metaText: String = "",
    val noteText: String = "",
    val badgeText: String = "",
    val targetId: Int = 0,
    val targetType: String = "",
    val publishedText: String = ""
)
