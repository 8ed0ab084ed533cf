/*
 * Fetches a URL as a save download reply and signals failure with IOException.
 */
package cn.lorroro.android.feature.ainail

import java.io.IOException

interface AiNailSaveTransport {
    @Throws(IOException::class)
    fun execute(url: String): AiNailSaveDownloadResponse
}
