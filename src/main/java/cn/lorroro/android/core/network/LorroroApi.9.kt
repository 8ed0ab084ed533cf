package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.OwnerLoginPayload
import cn.lorroro.android.core.model.OwnerSession
import cn.lorroro.android.core.model.QueueTicket
import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl

class LorroroApi(
    baseUrl: String
) {
    val baseUrl = baseUrl.trimEnd('/') + '/'

    suspend fun ownerLogin(phone: String, smsCode: String) = post<OwnerLoginPayload>("auth/bind-store-owner-by-phone", buildJsonObject { put("phone", phone); put("smsCode", smsCode); put("miniAppId", "android_native") })
    suspend fun ownerLoginFromCustomer(token: String) = post<OwnerLoginPayload>("auth/store-owner-from-customer", buildJsonObject { }, token)
    suspend fun ownerSession(token: String) = get<OwnerSession>(baseUrl + "store-owner/session", token)
    /**
     * The leading slash is stripped so the path joins baseUrl, and toHttpUrl throws on a malformed
     * result. storeId and limit=100 are appended as query parameters.
     */
    suspend fun ownerData(path: String, storeId: Int, token: String) = get<JsonElement?>(
        (baseUrl + path.removePrefix("/")).toHttpUrl().newBuilder().addQueryParameter("storeId", storeId.toString()).addQueryParameter("limit", "100").build().toString(),
        token
    )
    suspend fun ownerAction(path: String, token: String, body: JsonObject) = post<JsonElement>(path, body, token)
    /**
     * Uses sourceId when it is positive, otherwise id. A retry of the same cancel should pass the
     * earlier operationId, because the default makes a new one per call.
     */
    suspend fun cancelQueueTicket(ticket: QueueTicket, token: String, operationId: String = UUID.randomUUID().toString().lowercase()) = post<QueueTicket>(
        "queue-tickets/${ticket.sourceId.takeIf { it > 0 } ?: ticket.id}/cancel",
        buildJsonObject {
            // Blank values are left out of the body rather than sent empty.
            if (ticket.miniAppId.isNotBlank()) put("miniAppId", ticket.miniAppId)
            if (ticket.brandKey.isNotBlank()) put("brandKey", ticket.brandKey)
            put("clientOperationId", operationId)
        },
        token
    )
    suspend fun cancelBooking(id: Int, token: String) = post<Booking>("bookings/$id/cancel", buildJsonObject { }, token)
    suspend fun createQueueTicket(storeId: Int, queueType: String, miniAppId: String, token: String, operationId: String = UUID.randomUUID().toString().lowercase()) = post<QueueTicket>(
        "queue-tickets",
        buildJsonObject {
            put("storeId", storeId)
            put("queueType", queueType)
            put("miniAppId", miniAppId)
            put("clientOperationId", operationId)
        },
        token
    )

    suspend fun createCommunityReport(
        token: String,
        reason: String,
        detail: String?,
        sourcePage: String?,
        articleId: Int = 0,
        commentId: Int = 0,
        conversationId: Int = 0,
        targetMemberId: Int = 0
    ): JsonElement? = post(
        "community/reports",
        buildJsonObject {
            // Ids of zero or less are omitted, so the defaults send none of them.
            if (articleId > 0) put("articleId", articleId)
            if (commentId > 0) put("commentId", commentId)
            if (conversationId > 0) put("conversationId", conversationId)
            if (targetMemberId > 0) put("targetMemberId", targetMemberId)
            put("reason", reason)
            // A whitespace-only detail is dropped, and a kept one is sent trimmed. sourcePage is
            // dropped when blank but is never trimmed.
            detail?.trim()?.takeIf { it.isNotEmpty() }?.let { put("detail", it) }
            sourcePage?.takeIf { it.isNotBlank() }?.let { put("sourcePage", it) }
        },
        token
    )

    suspend fun markConversationRead(conversationId: Int, token: String): JsonElement? = post(
        "community/messages/conversations/$conversationId/read",
        buildJsonObject { },
        token
    )
}
