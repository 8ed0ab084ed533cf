/*
 * Holds the metadata of one uploaded community media file, such as its links, thumbnails, type,
 * size, checksum, dimensions and duration.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx decoding accepts input with missing keys; mediaType then
 * falls back to "image" and numbers to 0.
 */
@Serializable
data class CommunityMediaUpload(
    val fileId: String = "",
    val url: String = "",
    val thumbnailUrl: String = "",
    val thumbnail480Url: String = "",
    val thumbnail900Url: String = "",
    val mediaType: String = "image",
    val fileName: String = "",
    val mimeType: String = "",
    val sizeBytes: Int = 0,
    val checksum: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val durationSeconds: Int = 0
)
