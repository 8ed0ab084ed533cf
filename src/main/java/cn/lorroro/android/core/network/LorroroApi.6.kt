package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.AiNailGenerationTask
import cn.lorroro.android.core.model.AiNailUpload
import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.BookingListPayload
import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.model.StoreDetailPayload
import cn.lorroro.android.core.model.StoreSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class LorroroApi(
    private val client: OkHttpClient,
    private val json: Json,
    private val baseUrl: String,
) {

    // Sends the JPEG bytes as the raw request body; image metadata travels in the query.
    suspend fun uploadAiNailPhoto(
        bytes: ByteArray,
        width: Int,
        height: Int,
        token: String,
    ): AiNailUpload = withContext(Dispatchers.IO) {
        // Paths are appended straight onto baseUrl, so baseUrl must end with "/". Sizes are
        // clamped to at least 1, so a width of 0 is sent as "1".
        val url = "${baseUrl}community/media/upload-raw".toHttpUrl()
            .newBuilder()
            .addQueryParameter("mediaType", "image")
            .addQueryParameter("fileName", "ai-nail-reference.jpg")
            .addQueryParameter("mimeType", "image/jpeg")
            .addQueryParameter("width", width.coerceAtLeast(1).toString())
            .addQueryParameter("height", height.coerceAtLeast(1).toString())
            .build()
        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .header("Authorization", "Bearer $token")
            .post(bytes.toRequestBody("image/jpeg".toMediaType()))
            .build()
        // The body is read before the status check so the error path can hand it to apiError, and
        // a missing body becomes "". use closes the response on both paths.
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw apiError(
                    response.code,
                    body,
                    response.header("Retry-After").orEmpty(),
                )
            }
            // Only the envelope's data is returned. A body that does not match the envelope throws
            // during decoding.
            json.decodeFromString<ApiEnvelope<AiNailUpload>>(body).data
        }
    }

    suspend fun createAiNailGenerationTask(
        token: String,
        styleTags: List<String>,
        customRequirement: String,
        imageUrl: String,
        imageSource: String,
    ): AiNailGenerationTask {
        val body = buildJsonObject {
            put("styleTags", buildJsonArray { styleTags.forEach { add(it) } })
            put("customRequirement", customRequirement.trim())
            if (imageUrl.isNotBlank()) {
                // A camera shot is sent as handImageUrl and any other source as referenceImageUrl.
                // A blank URL leaves out both the image field and imageSource.
                put(if (imageSource == "camera") "handImageUrl" else "referenceImageUrl", imageUrl)
                put("imageSource", imageSource)
            }
            // These two values are the same for every task, whatever the caller passes.
            put("quoteStoreTarget", 20)
            put("quoteDeadlineMinutes", 30)
        }
        // Unlike the get calls, post receives a path relative to baseUrl rather than a full URL.
        return post<ApiEnvelope<AiNailGenerationTask>>("ai-nail/generation-tasks", body, token).data
    }

    suspend fun aiNailGenerationTask(id: String, token: String): AiNailGenerationTask =
        get<ApiEnvelope<AiNailGenerationTask>>(
            "${baseUrl}ai-nail/generation-tasks/$id",
            token,
        ).data

    suspend fun storeDetail(store: StoreSummary, token: String = ""): StoreDetailPayload {
        val url = "${baseUrl}stores/${store.id}/detail"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("miniAppId", store.miniAppId.ifBlank { "all" })
            .build()
        return get<ApiEnvelope<StoreDetailPayload>>(url.toString(), token).data
    }

    suspend fun mallCategories(): List<MallCategory> =
        get<ApiEnvelope<List<MallCategory>>>("${baseUrl}mall/categories", "").data

    suspend fun mallProducts(categoryId: Int? = null): List<MallProduct> {
        val url = "${baseUrl}mall/products".toHttpUrl().newBuilder()
        // With a null categoryId the query carries no categoryId parameter.
        categoryId?.let { url.addQueryParameter("categoryId", it.toString()) }
        return get<ApiEnvelope<List<MallProduct>>>(url.build().toString(), "").data
    }

    suspend fun mallProduct(id: Int): MallProduct =
        get<ApiEnvelope<MallProduct>>("${baseUrl}mall/products/$id", "").data

    suspend fun customerQueueTickets(token: String): List<QueueTicket> =
        get<ApiEnvelope<List<QueueTicket>>>("${baseUrl}queue-tickets/me", token).data

    suspend fun customerBookings(token: String): BookingListPayload =
        get<ApiEnvelope<BookingListPayload>>("${baseUrl}bookings/me", token).data

    suspend fun sendSms(phone: String, purpose: String) {
        val body = buildJsonObject {
            put("phone", phone)
            put("purpose", purpose)
        }
        post<Unit>("auth/sms/send-code", body, "")
    }
}
