/*
 * Posts a JSON object and returns the reply as an ApiEnvelope of Booking, running the call
 * synchronously on the caller's thread. The request is built first, then it is executed, and the
 * body is read and checked before it is decoded.
 */
package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.Booking
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// Blocking JSON POST; the response body is decoded as an ApiEnvelope.
fun postBooking(
    body: JsonObject,
    api: LorroroApi,
    path: String,
    token: String
): ApiEnvelope<Booking> {
    val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    // The leading slash is dropped so that the path joins a baseUrl ending in "/": both
    // "/bookings" and "bookings" give baseUrl + "bookings".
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
        return api.json.decodeFromString(ApiEnvelope.serializer(Booking.serializer()), raw)
    }
}
