/*
 * Sends a JSON object by POST and decodes the answer as an ApiEnvelope of
 * CommunityCommentCreateResult, blocking until the call finishes. Failures surface as exceptions:
 * a non-2xx status is passed to api.apiError, and a blank body raises an error.
 */
package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.CommunityCommentCreateResult
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// Blocking JSON POST; the response body is decoded as an ApiEnvelope.
fun postCommunityComment(
    body: JsonObject,
    api: LorroroApi,
    path: String,
    token: String
): ApiEnvelope<CommunityCommentCreateResult> {
    val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val requestBuilder = Request.Builder()
        .url(api.baseUrl + path.removePrefix("/"))
        .header("Accept", "application/json")
    if (!token.isBlank()) {
        requestBuilder.header("Authorization", "Bearer $token")
    }
    val request = requestBuilder.post(requestBody).build()
    api.client.newCall(request).execute().use { response ->
        val raw = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            throw api.apiError(response.code, raw, response.header("Retry-After").orEmpty())
        }
        if (raw.isBlank()) error("服务返回了空数据")
        return api.json.decodeFromString(ApiEnvelope.serializer(CommunityCommentCreateResult.serializer()), raw)
    }
}
