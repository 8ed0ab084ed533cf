/*
 * Immutable screen state for an author's profile and its paged works, where every field defaults
 * to an empty or idle value.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem

data class GalleryAuthorProfileUiState(
    val seedItem: GalleryItem? = null,
    val profile: GalleryAuthorProfile? = null,
    val items: List<GalleryItem> = emptyList(),
    val nextCursor: String = "",
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val error: String = "",
    val feedback: String = "",
)
