/*
 * Pairs a file with its MIME type for sharing.
 */
package cn.lorroro.android.feature.ainail

import java.io.File

internal data class AiNailPreparedShare(
    val file: File,
    val mimeType: String,
)
