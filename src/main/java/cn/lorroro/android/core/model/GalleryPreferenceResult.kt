/*
 * Holds one gallery preference result as plain serializable data: identifiers for the style, post,
 * media and image, a preference type, like, favorite and super-like flags, style-level and
 * item-level counts, and an operation id.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each as optional; a payload
 * missing any key still decodes, with an empty string, zero or false in its place.
 */
@Serializable
data class GalleryPreferenceResult(
    val styleKey: String = "",
    val postId: Int = 0,
    val mediaId: Int = 0,
    val storeGalleryImageId: Int = 0,
    val imageIndex: Int = 0,
    val preferenceType: String = "",
    val active: Boolean = false,
    val liked: Boolean = false,
    val favorited: Boolean = false,
    val superLiked: Boolean = false,
    val styleLikeCount: Int = 0,
    val styleFavoriteCount: Int = 0,
    val styleSuperLikeCount: Int = 0,
    val likeCount: Int = 0,
    val favoriteCount: Int = 0,
    val operationId: String = "",
)
