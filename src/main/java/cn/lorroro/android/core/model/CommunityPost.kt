/*
 * Holds one community post as a kotlinx-serializable value: its author, text, media links,
 * counters and the current viewer's liked, favorited and followed flags.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so input missing other keys still decodes; store alone is nullable and
 * defaults to null.
 */
@Serializable
data class CommunityPost(
    val id: Int,
    val author: GalleryAuthor = GalleryAuthor(),
    val title: String = "",
    val body: String = "",
    val mediaType: String = "",
    val coverUrl: String = "",
    val mediaIds: List<Int> = emptyList(),
    val mediaUrls: List<String> = emptyList(),
    val originalMediaUrls: List<String> = emptyList(),
    val videoUrl: String = "",
    val locationText: String = "",
    val store: CommunityStoreSummary? = null,
    val publishedText: String = "",
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val favoriteCount: Int = 0,
    val shareCount: Int = 0,
    val liked: Boolean = false,
    val favorited: Boolean = false,
    val followed: Boolean = false,
    val moderationState: String = "",
    val isOwnPost: Boolean = false,
)
