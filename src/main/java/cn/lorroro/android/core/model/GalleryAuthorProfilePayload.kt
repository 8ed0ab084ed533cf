/*
 * Serializable bundle of a profile, a list of gallery items, a cursor string and a total count.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the input decode to those defaults.
 */
@Serializable
data class GalleryAuthorProfilePayload(
    val profile: GalleryAuthorProfile = GalleryAuthorProfile(),
    val items: List<GalleryItem> = emptyList(),
    val nextCursor: String = "",
    val totalCount: Int = 0
)
