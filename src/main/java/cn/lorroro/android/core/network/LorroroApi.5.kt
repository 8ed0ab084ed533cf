package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.AiNailHistoryPayload
import cn.lorroro.android.core.model.AiNailQuotePayload
import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseCollectionPayload
import cn.lorroro.android.core.model.CourseLessonPlayback
import cn.lorroro.android.core.model.CourseLiveLesson
import cn.lorroro.android.core.model.CourseSeriesPayload
import cn.lorroro.android.core.model.CourseStudyClubPayload
import cn.lorroro.android.core.model.CourseTrainingSchool
import okhttp3.HttpUrl.Companion.toHttpUrl

// The community course and AI nail requests, each built as a URL and fetched on the IO dispatcher.
class LorroroApi(private val baseUrl: String) {
    suspend fun courseCollectionsWithHeaders(
        lessonLimit: Int,
        lessonOffset: Int,
        token: String,
        etag: String?
    ): NetworkResult<CourseCollectionPayload> {
        // The same clamped values go into the query and into the pagination below, so the returned
        // page matches the request. A limit of 0 becomes 1, 9000 becomes 5000, and an offset of -3
        // becomes 0.
        val boundedLimit = lessonLimit.coerceIn(1, 5000)
        val boundedOffset = lessonOffset.coerceAtLeast(0)
        // baseUrl is joined without a separator, so it must end with "/". toHttpUrl throws
        // IllegalArgumentException if the result is not a valid http(s) URL.
        val url = "${baseUrl}community/course-collections".toHttpUrl().newBuilder()
            .addQueryParameter("lessonLimit", boundedLimit.toString())
            .addQueryParameter("lessonOffset", boundedOffset.toString())
            .build()
            .toString()
        val result = getWithHeaders<ApiEnvelope<CourseCollectionPayload>>(url, token, etag)
        // A missing body stays null rather than failing. Status, etag and cache-control are passed
        // through either way.
        return NetworkResult(
            result.statusCode,
            result.data?.let { it.data.withCourseLessonOffsetPagination(boundedOffset, boundedLimit) },
            result.etag,
            result.cacheControl
        )
    }
    /**
     * Picks the collection by id from the normal collections response. It throws
     * IllegalStateException when no returned item has that id.
     */
    suspend fun courseCollectionDetail(
        collectionId: String,
        lessonLimit: Int = 25,
        lessonOffset: Int = 0,
        token: String = ""
    ): CourseCollection = courseCollections(lessonLimit, lessonOffset, token).items
        .firstOrNull { it.id == collectionId }
        ?: error("Course collection is no longer available")

    suspend fun courseSeries(
        categoryTitle: String = "",
        limit: Int = 20,
        lessonPreviewLimit: Int = 6
    ): CourseSeriesPayload {
        val url = "${baseUrl}community/course-series".toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 100).toString())
            .addQueryParameter("lessonPreviewLimit", lessonPreviewLimit.coerceIn(0, 50).toString())
        // A blank title is left out entirely rather than sent as an empty filter.
        if (categoryTitle.isNotBlank()) {
            url.addQueryParameter("categoryTitle", categoryTitle)
        }
        return get<ApiEnvelope<CourseSeriesPayload>>(url.build().toString()).data
    }

    suspend fun courseStudyClub(token: String = ""): CourseStudyClubPayload {
        val url = "${baseUrl}community/course-study-club".toHttpUrl().newBuilder()
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<CourseStudyClubPayload>>(url, token).data
    }

    suspend fun courseLiveLessons(mode: String = "classroom", limit: Int = 24): List<CourseLiveLesson> {
        val url = "${baseUrl}community/live-lessons".toHttpUrl().newBuilder()
            .addQueryParameter("mode", mode)
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .build()
            .toString()
        return get<ApiEnvelope<List<CourseLiveLesson>>>(url).data
    }

    suspend fun courseTrainingSchools(city: String = "", limit: Int = 20): List<CourseTrainingSchool> {
        val url = "${baseUrl}community/training-schools".toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 40).toString())
            .addQueryParameter("lessonPreviewLimit", "8")
        // A blank city is omitted, so the request is not filtered by city.
        if (city.isNotBlank()) {
            url.addQueryParameter("city", city)
        }
        return get<ApiEnvelope<List<CourseTrainingSchool>>>(url.build().toString()).data
    }

    suspend fun courseLessonPlayback(lessonId: String, token: String = ""): CourseLessonPlayback {
        // addPathSegment percent-encodes lessonId, so a "/" in the id stays inside one segment.
        val url = "${baseUrl}community/course-lessons".toHttpUrl().newBuilder()
            .addPathSegment(lessonId)
            .addPathSegment("play")
            .build()
            .toString()
        return get<ApiEnvelope<CourseLessonPlayback>>(url, token).data
    }

    suspend fun aiNailHistory(token: String): AiNailHistoryPayload {
        val url = "${baseUrl}ai-nail/generations/me".toHttpUrl().newBuilder()
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<AiNailHistoryPayload>>(url, token).data
    }

    suspend fun aiNailQuotes(token: String): AiNailQuotePayload {
        val url = "${baseUrl}ai-nail/quote-requests/me".toHttpUrl().newBuilder()
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<AiNailQuotePayload>>(url, token).data
    }

}
