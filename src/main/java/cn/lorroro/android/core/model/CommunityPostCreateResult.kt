/*
 * Holds a created post's outcome; absent keys decode to zero or empty-string defaults.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityPostCreateResult(
    val id: Int = 0,
    val state: String = "",
    val moderationState: String = "",
    val message: String = "",
)
