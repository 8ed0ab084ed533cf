package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.AccountLibraryPayload
import cn.lorroro.android.core.model.AccountOverview
import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.ConversationPayload
import cn.lorroro.android.core.model.DailyCheckinStatus
import cn.lorroro.android.core.model.DirectMessagePayload
import cn.lorroro.android.core.model.NailJournalPayload
import cn.lorroro.android.core.model.NotificationPayload
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * baseUrl is joined to paths by plain concatenation, so it must end with a slash; toHttpUrl throws
 * IllegalArgumentException unless the result is an absolute http or https URL.
 */
class LorroroApi(
    private val baseUrl: String,
) {
    suspend fun accountOverview(token: String): AccountOverview =
        get<ApiEnvelope<AccountOverview>>(baseUrl + "community/me", token).data

    suspend fun dailyCheckin(token: String): DailyCheckinStatus =
        get<ApiEnvelope<DailyCheckinStatus>>(baseUrl + "community/me/daily-checkin", token).data

    /**
     * The claim sends an empty JSON object as its body, while the status read above uses GET on
     * the same path.
     */
    suspend fun claimDailyCheckin(token: String): DailyCheckinStatus =
        post<ApiEnvelope<DailyCheckinStatus>>(
            "community/me/daily-checkin",
            buildJsonObject { },
            token,
        ).data

    suspend fun accountLibrary(
        kind: String,
        token: String,
        cursor: String = "",
        limit: Int = 40,
    ): AccountLibraryPayload {
        // The limit is clamped to 1..80, so 0 becomes 1 and 200 becomes 80. A blank or
        // whitespace-only cursor is left out, which requests the first page.
        val url = (baseUrl + "community/me/library").toHttpUrl().newBuilder()
            .addQueryParameter("kind", kind)
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<AccountLibraryPayload>>(url, token).data
    }

    suspend fun nailJournal(
        token: String,
        cursor: String = "",
        limit: Int = 40,
    ): NailJournalPayload {
        val url = (baseUrl + "community/me/nail-journal").toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<NailJournalPayload>>(url, token).data
    }

    suspend fun conversations(
        token: String,
        cursor: String = "",
        limit: Int = 40,
    ): ConversationPayload {
        val url = (baseUrl + "community/messages/conversations").toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<ConversationPayload>>(url, token).data
    }

    suspend fun createConversation(
        recipientMemberId: Int,
        token: String,
    ): AccountConversation =
        post<ApiEnvelope<AccountConversation>>(
            "community/messages/conversations",
            buildJsonObject { put("recipientMemberId", recipientMemberId) },
            token,
        ).data

    suspend fun notifications(
        token: String,
        cursor: String = "",
        limit: Int = 80,
    ): NotificationPayload {
        // Notifications clamp to 1..100 rather than 80, and always ask for category "all".
        val url = (baseUrl + "notifications/community/messages").toHttpUrl().newBuilder()
            .addQueryParameter("category", "all")
            .addQueryParameter("limit", limit.coerceIn(1, 100).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<NotificationPayload>>(url, token).data
    }

    suspend fun directMessages(
        conversationId: Int,
        token: String,
        cursor: String = "",
        limit: Int = 50,
    ): DirectMessagePayload {
        // The id is interpolated unescaped into the path, so only the Int value reaches the URL;
        // the limit clamp is 1..80, as in the other paged lists.
        val url = (
            baseUrl + "community/messages/conversations/$conversationId/messages"
        ).toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<DirectMessagePayload>>(url, token).data
    }

    suspend fun sendDirectMessage(
        conversationId: Int,
        message: String,
        token: String,
        clientMessageId: String,
    ): JsonElement =
        post<ApiEnvelope<JsonElement>>(
            "community/messages/conversations/$conversationId/messages",
            buildJsonObject {
                put("messageType", "text")
                put("clientMessageId", clientMessageId)
                // Only the body is trimmed, so leading and trailing whitespace never reaches the
                // server; a blank message is sent as an empty string.
                put("body", message.trim())
            },
            token,
        ).data

}
