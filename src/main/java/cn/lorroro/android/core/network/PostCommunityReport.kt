/*
 * Sends a JSON object by POST and returns an ApiEnvelope whose payload stays an undecoded
 * JsonElement, so any data shape the server sends is accepted. The call blocks, and a failed
 * status or a blank body throws before decoding.
 */
package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// Blocking JSON POST; the response body is decoded as an ApiEnvelope.
fun postCommunityReport(
    body: JsonObject,
    api: LorroroApi,
    path: String,
    token: String
): ApiEnvelope<JsonElement> {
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
            // Status, raw text and Retry-After value ("" if the header is absent) all go to
            // apiError, which builds the thrown exception.
            throw api.apiError(response.code, raw, response.header("Retry-After").orEmpty())
        }
        // A blank success body stops here with IllegalStateException, so callers never receive an
        // empty envelope.
        if (raw.isBlank()) error("服务返回了空数据")
        return api.json.decodeFromString(ApiEnvelope.serializer(JsonElement.serializer()), raw)
    }
}
