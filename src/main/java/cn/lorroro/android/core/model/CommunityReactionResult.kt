/*
 * Holds a reaction result as an immutable value that kotlinx.serialization can encode and decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the input decode to zero, false or empty.
 */
@Serializable
data class CommunityReactionResult(
    val articleId: Int = 0,
    val reactionType: String = "",
    val active: Boolean = false,
    val likeCount: Int = 0,
    val favoriteCount: Int = 0,
    val operationId: String = "",
    val applied: Boolean = false,
    val idempotent: Boolean = false,
    val idempotencyApplied: Boolean = false,
    val idempotencyMode: String = "",
    val commentCount: Int = 0
)
