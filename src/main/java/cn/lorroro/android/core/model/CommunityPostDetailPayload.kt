/*
 * Pairs one required post with related posts, which default to an empty list when absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityPostDetailPayload(
    val post: CommunityPost,
    val relatedItems: List<CommunityPost> = emptyList(),
)
