/*
 * Holds one community comment as a serializable value, whose replies nest as more comments of the
 * same type, forming a tree.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every field except id has a default, so decoding input that omits those keys still succeeds.
 */
@Serializable
data class CommunityComment(
    val id: Int,
    val parentId: Int = 0,
    val author: GalleryAuthor = GalleryAuthor(),
    val body: String = "",
    val likeCount: Int = 0,
    val liked: Boolean = false,
    val publishedText: String = "",
    val ipRegion: String = "",
    val state: String = "visible",
    val isOwnComment: Boolean = false,
    val operationId: String = "",
    val replies: List<CommunityComment> = emptyList(),
    val replyCount: Int = 0,
)
