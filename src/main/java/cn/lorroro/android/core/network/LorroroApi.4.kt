package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.CommunityFollowResult
import cn.lorroro.android.core.model.CommunityMediaUpload
import cn.lorroro.android.core.model.CommunityPostCreateResult
import cn.lorroro.android.core.model.CourseCategoryPayload
import cn.lorroro.android.core.model.CourseCollectionPayload
import cn.lorroro.android.core.model.HomeFeedPayload
import cn.lorroro.android.core.model.RecruitmentContactResult
import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.model.RecruitmentMyPayload
import cn.lorroro.android.core.model.RecruitmentPayload
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Client for the community endpoints. Every call unwraps the ApiEnvelope and returns only its
 * data.
 */
class LorroroApi(
    private val baseUrl: String,
) {
    suspend fun createNailJournalPost(
        serviceDate: String,
        storeName: String,
        note: String,
        serviceName: String,
        serviceAmount: Double?,
        technicianName: String,
        sharesToCommunity: Boolean,
        uploads: List<CommunityMediaUpload>,
        token: String,
    ): CommunityPostCreateResult {
        val payload = nailJournalPayloadForContract(
            serviceDate,
            storeName,
            note,
            serviceName,
            serviceAmount,
            technicianName,
            sharesToCommunity,
            uploads,
        )
        return post<ApiEnvelope<CommunityPostCreateResult>>("community/posts", payload, token).data
    }

    suspend fun setCommunityFollow(
        profileId: Int?,
        memberId: Int?,
        active: Boolean,
        operationId: String,
        token: String,
    ): CommunityFollowResult {
        val payload = buildJsonObject {
            // Null ids are left out of the body rather than sent as JSON null.
            profileId?.let { put("profileId", it) }
            memberId?.let { put("memberId", it) }
            put("active", active)
            put("operationId", operationId)
        }
        return post<ApiEnvelope<CommunityFollowResult>>("community/follows", payload, token).data
    }

    suspend fun homeFeed(): HomeFeedPayload {
        // baseUrl must end with a slash because paths are appended directly to it. toHttpUrl
        // throws IllegalArgumentException if the result is malformed.
        val url = "${baseUrl}community/home-feed"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("feed", "recommended")
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<HomeFeedPayload>>(url).data
    }

    suspend fun recruitment(
        kind: String = "job",
        cursor: String = "",
        keyword: String = "",
        city: String = "",
        employmentType: String = "",
        sort: String = "latest",
        limit: Int = 20,
    ): RecruitmentPayload {
        val url = "${baseUrl}community/recruitment"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("kind", kind)
            .addQueryParameter("limit", limit.coerceIn(1, 50).toString())
            .addQueryParameter("sort", sort.ifBlank { "latest" })
            .apply {
                // Each filter is trimmed and sent only when it is non-blank. The keyword is cut to
                // 40 characters, and the city and employment type to 20. The employment type goes
                // out under the roleKeyword parameter.
                cursor.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("cursor", it) }
                keyword.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("keyword", it.take(40)) }
                city.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("cityName", it.take(20)) }
                employmentType.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("roleKeyword", it.take(20)) }
            }
            .build()
            .toString()
        return get<ApiEnvelope<RecruitmentPayload>>(url, "").data
    }

    suspend fun recruitmentDetail(id: Int): RecruitmentItem {
        require(id > 0) { "recruitment detail id must be positive" }
        val url = "${baseUrl}community/recruitment/$id"
        return get<ApiEnvelope<RecruitmentItem>>(url, "").data
    }

    suspend fun recruitmentContact(
        id: Int,
        token: String,
    ): RecruitmentContactResult {
        // Both checks throw IllegalArgumentException before any request is made.
        require(id > 0) { "recruitment contact id must be positive" }
        require(token.isNotBlank()) { "recruitment contact requires a customer session" }
        val url = "${baseUrl}community/recruitment/$id/contact"
        return get<ApiEnvelope<RecruitmentContactResult>>(url, token).data
    }

    suspend fun myRecruitment(
        token: String,
        limit: Int = 40,
    ): RecruitmentMyPayload {
        require(token.isNotBlank()) { "my recruitment requires a customer session" }
        val url = "${baseUrl}community/me/recruitment"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 100).toString())
            .build()
            .toString()
        return get<ApiEnvelope<RecruitmentMyPayload>>(url, token).data
    }

    suspend fun courseCategories(): CourseCategoryPayload {
        val url = "${baseUrl}community/course-categories"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("hotOnly", "false")
            .build()
            .toString()
        return get<ApiEnvelope<CourseCategoryPayload>>(url, "").data
    }

    suspend fun courseCollections(
        lessonLimit: Int = 25,
        lessonOffset: Int = 0,
        token: String = "",
    ): CourseCollectionPayload {
        // The limit is clamped to 1..5000 and the offset is floored at 0. For example, lessonLimit
        // 0 and lessonOffset -10 become 1 and 0.
        val safeLimit = lessonLimit.coerceIn(1, 5000)
        val safeOffset = lessonOffset.coerceAtLeast(0)
        val url = "${baseUrl}community/course-collections"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("lessonLimit", safeLimit.toString())
            .addQueryParameter("lessonOffset", safeOffset.toString())
            .build()
            .toString()
        // Pagination is applied with the clamped offset and limit, so it matches what the server
        // was asked for, not the caller's raw arguments.
        return get<ApiEnvelope<CourseCollectionPayload>>(url, token).data.withCourseLessonOffsetPagination(
            safeOffset,
            safeLimit,
        )
    }
}
