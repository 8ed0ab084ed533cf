/*
 * Serializable gallery image; absent id, URL or name decode to defaults.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreGalleryImage(
    val id: Int = 0,
    val imageUrl: String = "",
    val name: String = "",
)
