package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.BookingOptions
import cn.lorroro.android.core.model.QueueTicket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class LorroroApi(
    private val client: OkHttpClient,
    private val json: Json,
    private val baseUrl: String
) {
    suspend fun bookingOptions(storeId: Int, miniAppId: String): BookingOptions {
        val url = "${baseUrl}bookings/options"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("storeId", storeId.toString())
            .addQueryParameter("miniAppId", miniAppId)
            .build()
            .toString()
        return get<ApiEnvelope<BookingOptions>>(url).data
    }

    suspend fun createBooking(
        storeId: Int,
        serviceId: Int,
        customerPhone: String,
        slotId: String,
        startAt: String,
        clientOperationId: String,
        miniAppId: String,
        token: String
    ): Booking {
        val body = bookingCreateBodyForContract(
            storeId = storeId,
            serviceId = serviceId,
            customerPhone = customerPhone,
            slotId = slotId,
            startAt = startAt,
            clientOperationId = clientOperationId,
            miniAppId = miniAppId
        )
        return post<ApiEnvelope<Booking>>("bookings", body, token).data
    }

    private suspend inline fun <reified T> get(url: String, authorization: String = ""): T {
        return withContext(Dispatchers.IO) {
            val request = baseRequest(url, authorization)
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw apiError(response.code, body, response.header("Retry-After").orEmpty())
                json.decodeFromString<T>(body)
            }
        }
    }

    private suspend inline fun <reified T> getWithHeaders(url: String, authorization: String = "", etag: String = ""): NetworkResult<T> {
        return withContext(Dispatchers.IO) {
            val request = baseRequest(url, authorization)
                .get()
                .apply { if (etag.isNotBlank()) header("If-None-Match", etag) }
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw apiError(response.code, body, response.header("Retry-After").orEmpty())
                NetworkResult(
                    statusCode = response.code,
                    data = if (body.isBlank()) null else json.decodeFromString<T>(body),
                    etag = response.header("ETag").orEmpty(),
                    cacheControl = response.header("Cache-Control").orEmpty()
                )
            }
        }
    }

    private fun <T, R> NetworkResult<T>.mapData(transform: (T) -> R?): NetworkResult<R> = NetworkResult(
        statusCode = statusCode,
        data = data?.let(transform),
        etag = etag,
        cacheControl = cacheControl
    )

    private suspend inline fun <reified T> post(path: String, body: JsonObject, authorization: String = ""): T {
        return withContext(Dispatchers.IO) {
            val request = baseRequest(path, authorization)
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            executeRequest(request)
        }
    }

    private suspend inline fun <reified T> cpmaLegacyPost(path: String, body: JsonObject): T {
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("${baseUrl}${path.removePrefix("/")}")
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            executeCpmaLegacyRequest(request)
        }
    }

    private suspend inline fun <reified T> cpmaLegacyGet(url: String): T {
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .get()
                .build()
            executeCpmaLegacyRequest(request)
        }
    }

    private inline fun <reified T> executeCpmaLegacyRequest(request: Request): T {
        return client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw cpmaLegacyError(response.code, body, response.header("Retry-After").orEmpty())
            }
            if (body.isBlank()) {
                throw CpmaLegacyLookupException(502, code = "CPMA_EMPTY_RESPONSE", message = "服务暂时没有返回结果，请稍后再试")
            }
            json.decodeFromString<T>(body)
        }
    }

    private suspend inline fun <reified T> put(path: String, body: JsonObject, authorization: String = ""): T {
        return withContext(Dispatchers.IO) {
            val request = baseRequest(path, authorization)
                .put(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw apiError(response.code, responseBody, response.header("Retry-After").orEmpty())
                json.decodeFromString<T>(responseBody)
            }
        }
    }

    private suspend inline fun <reified T> delete(path: String, authorization: String = ""): T {
        return withContext(Dispatchers.IO) {
            val request = baseRequest(path, authorization)
                .delete()
                .build()
            client.newCall(request).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw apiError(response.code, responseBody, response.header("Retry-After").orEmpty())
                json.decodeFromString<T>(responseBody)
            }
        }
    }

    // Reads code, message and an optional active queue ticket from an error body; unparsable parts become empty.
    internal fun apiError(code: Int, body: String, retryAfter: String): ApiHttpException =
        runCatching {
            val root = json.parseToJsonElement(body) as? JsonObject
            val error = root?.get("error") as? JsonObject
            val details = error?.get("details") as? JsonObject
            val errorCode = error?.get("code")?.toString()?.trim().orEmpty()
            val message = error?.get("message")?.toString()?.trim()
                ?: root?.get("message")?.toString()?.trim()
                ?: ""
            val activeTicket = details?.get("activeTicket")?.let { ticket ->
                runCatching { json.decodeFromJsonElement<QueueTicket>(ticket) }.getOrNull()
            }
            Triple(errorCode, message, activeTicket)
        }
            .getOrNull()
            .let { parsed ->
                ApiHttpException(
                    code,
                    retryAfter,
                    parsed?.second?.takeIf { it.isNotBlank() }.orEmpty(),
                    parsed?.first.orEmpty(),
                    parsed?.third
                )
            }

    // Error code and message of a CPMA error body, or empty strings when it can't be parsed.
    private fun cpmaErrorPayload(body: String): Pair<String, String> =
        runCatching {
            val root = json.parseToJsonElement(body) as? JsonObject
            val error = root?.get("error") as? JsonObject
            val errorCode = error?.get("code")?.toString()?.trim().orEmpty()
            val message = error?.get("message")?.toString()?.trim().orEmpty()
            errorCode to message
        }.getOrDefault("" to "")

}
