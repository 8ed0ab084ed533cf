/*
 * Holds one gallery image entry as an immutable serializable value: its text, author, optional
 * store summary, liked/favorited/superLiked flags and two sets of like, favorite and super-like
 * counts.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id, imageUrl and title lack defaults, so decoding fails when they are absent; any other
 * missing field takes its default, such as zero, an empty string or list, or a null store.
 */
@Serializable
data class GalleryItem(
    val id: String,
    val styleKey: String = "",
    val styleItemId: Int = 0,
    val sourceKind: String = "",
    val authorKey: String = "",
    val postId: Int = 0,
    val mediaId: Int = 0,
    val storeGalleryImageId: Int = 0,
    val imageIndex: Int = 0,
    val imageUrl: String,
    val originalImageUrl: String = "",
    val title: String,
    val body: String = "",
    val author: GalleryAuthor = GalleryAuthor(),
    val locationText: String = "",
    val store: CommunityStoreSummary? = null,
    val publishedText: String = "",
    val likeCount: Int = 0,
    val favoriteCount: Int = 0,
    val liked: Boolean = false,
    val favorited: Boolean = false,
    val superLiked: Boolean = false,
    val styleLikeCount: Int = 0,
    val styleFavoriteCount: Int = 0,
    val styleSuperLikeCount: Int = 0,
    val tagTitles: List<String> = emptyList(),
    val serviceHint: String = "",
)
