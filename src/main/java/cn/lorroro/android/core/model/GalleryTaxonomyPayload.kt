/*
 * Serializable record of version, source and taxonomy groups; absent keys decode to empty
 * defaults.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GalleryTaxonomyPayload(
    val version: String = "",
    val source: String = "",
    val groups: List<GalleryTaxonomyGroup> = emptyList(),
)
