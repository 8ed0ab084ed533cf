/*
 * Serializable group of taxonomy labels with an id, name and sequence number; each field has a
 * default value.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GalleryTaxonomyGroup(
    val id: Int = 0,
    val name: String = "",
    val sequence: Int = 0,
    val labels: List<GalleryTaxonomyLabel> = emptyList(),
)
