/*
 * Holds one share download reply with its open body stream; close frees the stream, then runs the
 * extra close action.
 */
package cn.lorroro.android.feature.ainail

import java.io.Closeable
import java.io.InputStream

data class AiNailShareDownloadResponse(
    val statusCode: Int,
    val finalUrl: String,
    val contentType: String,
    val contentLength: Long,
    val stream: InputStream,
    private val closeAction: () -> Unit = {},
) : Closeable {
    override fun close() {
        // runCatching swallows any stream close error, so closeAction still runs.
        runCatching { stream.close() }
        closeAction()
    }
}
