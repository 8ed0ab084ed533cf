package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.CommunityMediaUpload
import cn.lorroro.android.core.model.GalleryAppliedFilter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.OkHttpClient

class LorroroApi(
    private val gatewayUrl: String = DefaultGatewayUrl,
    private val client: OkHttpClient = buildGatewayClient(),
    private val json: Json = Json { ignoreUnknownKeys = true },
) {
    companion object {
        fun communityRefreshKeyForContract(
            feed: String,
            cursor: String,
            keyword: String,
            nowMillis: Long,
        ): String =
            if (feed == "recommended" && cursor.isBlank() && keyword.trim().isEmpty()) {
                "android-community-$nowMillis"
            } else {
                ""
            }

        fun nailJournalTitleForContract(serviceName: String): String =
            serviceName.trim().ifBlank { "我的美甲小记" }

        fun nailJournalVisibilityForContract(sharesToCommunity: Boolean): String =
            if (sharesToCommunity) "public" else "private"

        fun nailJournalServiceOccurredAtForContract(serviceDate: String): String {
            val normalized = serviceDate.trim()
            return when {
                normalized.isBlank() -> ""
                normalized.contains("") -> normalized
                else -> normalized + ""
            }
        }

        fun nailJournalPayloadForContract(
            serviceDate: String,
            storeName: String,
            note: String,
            serviceName: String,
            serviceAmount: Double?,
            technicianName: String,
            sharesToCommunity: Boolean,
            uploads: List<CommunityMediaUpload>,
        ): JsonObject {
            val normalizedServiceName = serviceName.trim()
            val normalizedStoreName = storeName.trim()
            return buildJsonObject {
                put("title", nailJournalTitleForContract(normalizedServiceName))
                put("body", note.trim())
                put("journalKind", "service_note")
                put("mediaType", "image")
                put("publishChannel", "app")
                put("sourcePage", "android_nail_journal")
                put(
                    "communityVisibility",
                    nailJournalVisibilityForContract(sharesToCommunity),
                )
                put(
                    "serviceOccurredAt",
                    nailJournalServiceOccurredAtForContract(serviceDate),
                )
                put("serviceStoreModel", "external")
                put("serviceStoreName", normalizedStoreName)
                put("locationName", normalizedStoreName)
                put("serviceName", normalizedServiceName)
                if (serviceAmount != null) {
                    put("serviceAmount", serviceAmount)
                }
                put("serviceTechnicianName", technicianName.trim())
                putJsonArray("mediaItems") {
                    uploads.take(1).forEach { upload ->
                        add(
                            buildJsonObject {
                                put("url", upload.url)
                                put("fileId", upload.fileId)
                                put("mediaType", upload.mediaType)
                                put(
                                    "coverUrl",
                                    upload.thumbnail900Url
                                        .takeIf { it.isNotBlank() }
                                        ?: upload.thumbnail480Url
                                            .takeIf { it.isNotBlank() }
                                        ?: upload.thumbnailUrl,
                                )
                                put("thumbnailUrl", upload.thumbnailUrl)
                                put("mimeType", upload.mimeType)
                                put("sizeBytes", upload.sizeBytes)
                                put("checksum", upload.checksum)
                                put("width", upload.width)
                                put("height", upload.height)
                                put("durationSeconds", upload.durationSeconds)
                            },
                        )
                    }
                }
            }
        }

        fun galleryFiltersForContract(filters: List<GalleryAppliedFilter>): String =
            filters
                .sortedWith(compareBy<GalleryAppliedFilter> { it.groupId }.thenBy { it.labelId })
                .joinToString(",") { "${it.groupId}:${it.labelId}" }
    }

    private fun cpmaLegacyError(
        statusCode: Int,
        body: String,
        retryAfterHeader: String,
    ): CpmaLegacyLookupException {
        // Code and message come from "error", the retry hint from "error.details";
        // values are taken as their raw JSON text.
        val parsed =
            runCatching {
                val error =
                    (json.parseToJsonElement(body) as? JsonObject)
                        ?.get("error") as? JsonObject
                val details = error?.get("details") as? JsonObject
                Triple(
                    error?.get("code")?.toString().orEmpty(),
                    error?.get("message")?.toString().orEmpty(),
                    details?.get("retryAfterSeconds")?.toString()?.toIntOrNull() ?: 0,
                )
            }.getOrDefault(Triple("", "", 0))
        val retryAfterSeconds =
            retryAfterHeader.toIntOrNull()?.coerceAtLeast(0) ?: parsed.third.coerceAtLeast(0)
        return CpmaLegacyLookupException(
            httpStatusCode = statusCode,
            errorCode = parsed.first,
            retryAfterSeconds = retryAfterSeconds,
            userMessage = parsed.second,
        )
    }
}
