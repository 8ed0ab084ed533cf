/*
 * Serializable page of feed posts; when the cursor is missing from the input it decodes to null
 * rather than empty.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityFeedPayload(
    val items: List<CommunityPost> = emptyList(),
    val nextCursor: String? = null
)
