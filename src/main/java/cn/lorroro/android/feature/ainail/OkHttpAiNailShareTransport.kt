/*
 * Same blocking image GET as the save path, but a missing body raises AiNailShareException; the
 * returned response owns the open stream until its close callback runs.
 */
package cn.lorroro.android.feature.ainail

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpAiNailShareTransport : AiNailShareTransport {
    /**
     * Its own client instance, with the same 12/20/30 second connect, read and call limits.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .build()

    override fun execute(url: String): AiNailShareDownloadResponse {
        val response = client.newCall(
            Request.Builder()
                .url(url)
                .header("Accept", "image/jpeg,image/png,image/webp")
                .get()
                .build()
        ).execute()
        val body = response.body ?: run {
            response.close()
            throw AiNailShareException(AiNailShareFailure.DownloadFailed)
        }
        // contentLength is -1 when the server sends no length.
        return AiNailShareDownloadResponse(
            response.code,
            response.request.url.toString(),
            body.contentType()?.toString().orEmpty(),
            body.contentLength(),
            body.byteStream(),
            response::close
        )
    }
}
