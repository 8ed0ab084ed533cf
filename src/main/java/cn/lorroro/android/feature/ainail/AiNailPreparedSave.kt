/*
 * Holds encoded image bytes together with their MIME type for saving.
 */
package cn.lorroro.android.feature.ainail

internal data class AiNailPreparedSave(
    val bytes: ByteArray,
    val mimeType: String,
)
