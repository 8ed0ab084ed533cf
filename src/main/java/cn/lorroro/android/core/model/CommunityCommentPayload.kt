/*
 * Serializable page of comments; fields missing from the input decode to an empty list, an empty
 * cursor or zero counts.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityCommentPayload(
    val items: List<CommunityComment> = emptyList(),
    val nextCursor: String = "",
    val totalCount: Int = 0,
    val visibleCount: Int = 0,
    val archivedCount: Int = 0
)
