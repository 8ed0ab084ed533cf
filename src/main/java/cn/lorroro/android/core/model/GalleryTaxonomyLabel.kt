/*
 * Serializable label record; defaults let absent JSON keys decode as zero or empty.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GalleryTaxonomyLabel(
    val id: Int = 0,
    val name: String = "",
    val sequence: Int = 0,
)
