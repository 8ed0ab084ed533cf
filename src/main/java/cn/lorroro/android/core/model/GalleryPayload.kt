/*
 * Holds one serializable page of gallery items, with a nullable next-page cursor, the applied
 * filters and a taxonomy version string; every field has a default.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GalleryPayload(
    val items: List<GalleryItem> = emptyList(),
    val nextCursor: String? = null,
    val appliedFilters: List<GalleryAppliedFilter> = emptyList(),
    val taxonomyVersion: String = "",
)
