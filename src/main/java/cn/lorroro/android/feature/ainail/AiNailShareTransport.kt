/*
 * Fetches a URL as a share download reply and signals failure with IOException.
 */
package cn.lorroro.android.feature.ainail

import java.io.IOException

interface AiNailShareTransport {
    @Throws(IOException::class)
    fun execute(url: String): AiNailShareDownloadResponse
}
