/*
 * Fetches an image with a blocking OkHttp GET and hands back status, final URL, type, length,
 * stream and a close callback the caller must invoke after reading.
 */
package cn.lorroro.android.feature.ainail

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpAiNailSaveTransport : AiNailSaveTransport {
    /**
     * 12 s to connect, 20 s per read, 30 s for the whole call.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .build()

    override fun execute(url: String): AiNailSaveDownloadResponse {
        val response = client.newCall(
            Request.Builder()
                .url(url)
                .header("Accept", "image/jpeg,image/png,image/webp")
                .get()
                .build()
        ).execute()
        // Closes the response before throwing so its connection is released.
        val body = response.body ?: run {
            response.close()
            throw AiNailSaveException(AiNailSaveFailure.DownloadFailed)
        }
        return AiNailSaveDownloadResponse(
            response.code,
            response.request.url.toString(),
            body.contentType()?.toString().orEmpty(),
            body.contentLength(),
            body.byteStream(),
            response::close
        )
    }
}
