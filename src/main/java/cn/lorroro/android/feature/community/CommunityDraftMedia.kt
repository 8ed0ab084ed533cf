/*
 * Holds one draft media attachment: source URI, its bytes, dimensions, type labels, and a duration
 * that defaults to zero.
 */
package cn.lorroro.android.feature.community

import android.net.Uri

data class CommunityDraftMedia(
    val uri: Uri,
    val bytes: ByteArray,
    val width: Int,
    val height: Int,
    val mimeType: String,
    val fileName: String,
    val mediaType: String,
    val durationSeconds: Int = 0,
)
