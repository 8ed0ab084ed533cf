/*
 * Submits a JSON object as a POST and returns the reply decoded as an ApiEnvelope of
 * AiNailGenerationTask, blocking the calling thread until the server answers. The body text is
 * read once, then it either becomes an error built by api.apiError or is decoded with api.json.
 */
package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.AiNailGenerationTask
import cn.lorroro.android.core.model.ApiEnvelope
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// Blocking JSON POST; the response body is decoded as an ApiEnvelope.
fun postAiNailGenerationTask(
    body: JsonObject,
    api: LorroroApi,
    path: String,
    token: String
): ApiEnvelope<AiNailGenerationTask> {
    val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val requestBuilder = Request.Builder()
        .url(api.baseUrl + path.removePrefix("/"))
        .header("Accept", "application/json")
    // A blank token, such as "" or "   ", sends the request with no Authorization header at all.
    if (!token.isBlank()) {
        requestBuilder.header("Authorization", "Bearer $token")
    }
    val request = requestBuilder.post(requestBody).build()
    api.client.newCall(request).execute().use { response ->
        val raw = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            // Any status outside 200–299 throws here; a missing Retry-After header is passed on as
            // "".
            throw api.apiError(response.code, raw, response.header("Retry-After").orEmpty())
        }
        if (raw.isBlank()) error("服务返回了空数据")
        return api.json.decodeFromString(ApiEnvelope.serializer(AiNailGenerationTask.serializer()), raw)
    }
}
