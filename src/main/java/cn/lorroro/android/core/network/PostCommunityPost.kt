/*
 * Posts a JSON object and returns an ApiEnvelope of CommunityPostCreateResult, running the HTTP
 * call synchronously. The token, when present, becomes a Bearer header, and each outcome either
 * returns decoded data or throws.
 */
package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.CommunityPostCreateResult
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// Blocking JSON POST; the response body is decoded as an ApiEnvelope.
fun postCommunityPost(
    body: JsonObject,
    api: LorroroApi,
    path: String,
    token: String
): ApiEnvelope<CommunityPostCreateResult> {
    val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val requestBuilder = Request.Builder()
        .url(api.baseUrl + path.removePrefix("/"))
        .header("Accept", "application/json")
    if (!token.isBlank()) {
        requestBuilder.header("Authorization", "Bearer $token")
    }
    val request = requestBuilder.post(requestBody).build()
    // use closes the response on every exit, including the throws below and the return from inside
    // the lambda.
    api.client.newCall(request).execute().use { response ->
        val raw = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            throw api.apiError(response.code, raw, response.header("Retry-After").orEmpty())
        }
        // A 2xx reply with only whitespace throws IllegalStateException through error() and is
        // never decoded.
        if (raw.isBlank()) error("服务返回了空数据")
        return api.json.decodeFromString(ApiEnvelope.serializer(CommunityPostCreateResult.serializer()), raw)
    }
}
