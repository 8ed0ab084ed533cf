/*
 * Data carrying the outcome of creating a community comment, decoded with kotlinx.serialization.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input decodes to that value; for
 * example, an absent state becomes "pending".
 */
@Serializable
data class CommunityCommentCreateResult(
    val id: Int = 0,
    val commentId: Int = 0,
    val articleId: Int = 0,
    val state: String = "pending",
    val operationId: String = "",
    val message: String = "",
    val applied: Boolean = false,
    val idempotent: Boolean = false,
    val idempotencyApplied: Boolean = false,
    val idempotencyMode: String = "",
    val likeCount: Int = 0,
    val favoriteCount: Int = 0,
    val commentCount: Int = 0,
)
