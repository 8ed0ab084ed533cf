/*
 * Turns a deep-link string into a DeepLinkRoute, or null when the link is rejected. Only https
 * links on one fixed host whose path starts with "app" are accepted, plus links with the lorroro
 * scheme, where the host counts as the first path segment. The first segment selects a per-area
 * helper, which reads later segments and query parameters; where both carry an id, the path wins.
 * Query lookups go through queryValueForContract, which percent-decodes keys and values and
 * returns the first non-blank match.
 */
package cn.lorroro.android.core.navigation

import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Where a deep link leads: a tab, or a screen with the ids the link carries. parseLorroroDeepLink
 * builds these; the shell maps each to its tab or AppDestination.
 */
sealed interface DeepLinkRoute {
    data object Home : DeepLinkRoute
    data object Community : DeepLinkRoute
    data class CommunityPost(val postId: Int) : DeepLinkRoute
    data object Courses : DeepLinkRoute
    data object CourseVideos : DeepLinkRoute
    data object CourseLiveLessons : DeepLinkRoute
    data object CourseCertification : DeepLinkRoute
    data object CourseTrainingSchools : DeepLinkRoute
    data object Gallery : DeepLinkRoute
    data class GallerySearch(val query: String) : DeepLinkRoute
    data class GalleryStyle(val styleKey: String) : DeepLinkRoute
    data object Jobs : DeepLinkRoute
    data class RecruitmentDetail(val itemId: Int, val kind: String) : DeepLinkRoute
    data object Stores : DeepLinkRoute
    data class StoreDetail(val storeId: Int, val miniAppId: String = "") : DeepLinkRoute
    data object StoreOwner : DeepLinkRoute
    data object Account : DeepLinkRoute
    data object AccountPersonalInfo : DeepLinkRoute
    data object AccountAddresses : DeepLinkRoute
    data object AccountFavorites : DeepLinkRoute
    data object AccountJournal : DeepLinkRoute
    data object AccountSettings : DeepLinkRoute
    data object Messages : DeepLinkRoute
    data object MessageNotifications : DeepLinkRoute
    data object BookingRecords : DeepLinkRoute
    data object QueueRecords : DeepLinkRoute
    data object Mall : DeepLinkRoute
    data object AiNail : DeepLinkRoute
}

fun parseLorroroDeepLink(raw: String?): DeepLinkRoute? {
    val input = raw?.trim().orEmpty()
    if (input.isEmpty()) return null

    // A string the URI constructor rejects, such as one with an unescaped space, throws and yields
    // null instead of propagating.
    val uri = runCatching { URI(input) }.getOrElse { return null }
    val scheme = uri.scheme?.lowercase().orEmpty()
    val host = uri.host?.lowercase().orEmpty()

    val segments = when {
        scheme == "https" && host == "m.salon-app.example" -> {
            val pathSegments = uri.pathSegments()
            if (pathSegments.firstOrNull() != "app") return null
            pathSegments.drop(1)
        }
        // An opaque form such as "lorroro:home" has no host and no raw path, so it produces an
        // empty list and resolves to Home.
        scheme == "lorroro" -> buildList {
            if (host.isNotBlank()) add(host)
            addAll(uri.pathSegments())
        }
        else -> return null
    }

    if (segments.isEmpty()) return DeepLinkRoute.Home

    // Several spellings map to one area; any first segment not listed here makes the whole link
    // unrecognised.
    return when (segments[0]) {
        "home" -> DeepLinkRoute.Home
        "community" -> parseCommunityRoute(segments, uri)
        "posts" -> parseCommunityPost(segments, idIndex = 1, uri = uri)
        "post" -> parseCommunityPost(segments, idIndex = 1, uri = uri)
        "courses" -> parseCourseRoute(segments)
        "course" -> parseCourseRoute(segments)
        "tutorials" -> parseCourseRoute(segments)
        "tutorial" -> parseCourseRoute(segments)
        "gallery" -> parseGalleryRoute(segments, uri)
        "styles" -> parseGalleryRoute(segments, uri)
        "style" -> parseGalleryRoute(segments, uri)
        "jobs" -> parseRecruitmentRoute(segments, uri)
        "recruitment" -> parseRecruitmentRoute(segments, uri)
        "job" -> parseRecruitmentRoute(segments, uri)
        "resume" -> parseRecruitmentRoute(segments, uri)
        "stores" -> parseStoreRoute(segments, uri)
        "shops" -> parseStoreRoute(segments, uri)
        "shop" -> parseStoreRoute(segments, uri)
        "store" -> parseStoreRoute(segments, uri)
        "store-owner" -> DeepLinkRoute.StoreOwner
        "store-owner-portal" -> DeepLinkRoute.StoreOwner
        "storeowner" -> DeepLinkRoute.StoreOwner
        "owner" -> DeepLinkRoute.StoreOwner
        "account" -> parseAccountRoute(segments)
        "me" -> parseAccountRoute(segments)
        "profile" -> parseAccountRoute(segments)
        "messages" -> parseMessageRoute(segments)
        "message" -> parseMessageRoute(segments)
        "chat" -> parseMessageRoute(segments)
        "bookings" -> DeepLinkRoute.BookingRecords
        "booking" -> DeepLinkRoute.BookingRecords
        "appointments" -> DeepLinkRoute.BookingRecords
        "booking-records" -> DeepLinkRoute.BookingRecords
        "queues" -> DeepLinkRoute.QueueRecords
        "queue" -> DeepLinkRoute.QueueRecords
        "queue-records" -> DeepLinkRoute.QueueRecords
        "products" -> DeepLinkRoute.Mall
        "mall" -> DeepLinkRoute.Mall
        "shop-mall" -> DeepLinkRoute.Mall
        "ainail" -> DeepLinkRoute.AiNail
        "ai-nail" -> DeepLinkRoute.AiNail
        "ai" -> DeepLinkRoute.AiNail
        else -> null
    }
}

/**
 * With no sub-path, a numeric postId query, then a numeric id query, opens a post. Otherwise the
 * link falls back to the community tab.
 */
private fun parseCommunityRoute(segments: List<String>, uri: URI): DeepLinkRoute? {
    if (segments.size == 1) {
        return uri.queryValueForContract("postId")?.toIntOrNull()?.let(DeepLinkRoute::CommunityPost)
            ?: uri.queryValueForContract("id")?.toIntOrNull()?.let(DeepLinkRoute::CommunityPost)
            ?: DeepLinkRoute.Community
    }
    // "community/post" without a usable id returns null rather than the tab, because
    // parseCommunityPost rejects it.
    return when (segments[1]) {
        "post", "posts" -> parseCommunityPost(segments, idIndex = 2, uri = uri)
        else -> DeepLinkRoute.Community
    }
}

/**
 * A non-numeric segment at idIndex is not an error; the lookup then falls through to the postId
 * and id query values. The id is not range-checked, so 0 or a negative number is passed on.
 */
private fun parseCommunityPost(segments: List<String>, idIndex: Int, uri: URI): DeepLinkRoute? {
    val id = segments.getOrNull(idIndex)?.toIntOrNull()
        ?: uri.queryValueForContract("postId")?.toIntOrNull()
        ?: uri.queryValueForContract("id")?.toIntOrNull()
        ?: return null
    return DeepLinkRoute.CommunityPost(id)
}

/**
 * Only the second segment is read; a missing or unknown one opens the courses tab.
 */
private fun parseCourseRoute(segments: List<String>): DeepLinkRoute =
    when (segments.getOrNull(1).orEmpty()) {
        "videos", "video", "lessons", "lesson" -> DeepLinkRoute.CourseVideos
        "live", "lives", "live-lessons", "classroom" -> DeepLinkRoute.CourseLiveLessons
        "certifications", "certification", "cpma", "certificate" -> DeepLinkRoute.CourseCertification
        "training-schools", "training", "schools", "school" -> DeepLinkRoute.CourseTrainingSchools
        else -> DeepLinkRoute.Courses
    }

/**
 * Keyword sources are tried in order q, keyword, query.
 */
private fun parseGalleryRoute(segments: List<String>, uri: URI): DeepLinkRoute {
    val keyword = uri.queryValueForContract("q") ?: uri.queryValueForContract("keyword") ?: uri.queryValueForContract("query")
    // Search-like sub-paths never produce a style route; they give a search when a keyword exists
    // and the plain gallery otherwise.
    if (segments.getOrNull(1) in setOf("search", "topics", "topic", "collection", "collections")) {
        return keyword?.let(DeepLinkRoute::GallerySearch) ?: DeepLinkRoute.Gallery
    }
    val pathStyleKey = when {
        // Style keys sit at different depths: "gallery/styles/french" reads index 2, while
        // "style/french" reads index 1.
        segments[0] == "gallery" && segments.getOrNull(1) in setOf("styles", "style") -> segments.getOrNull(2)
        segments[0] in setOf("styles", "style") -> segments.getOrNull(1)
        else -> null
    }?.takeIf { it.isNotBlank() }
    val styleKey = pathStyleKey ?: uri.queryValueForContract("styleKey") ?: uri.queryValueForContract("id")
    return styleKey?.let(DeepLinkRoute::GalleryStyle)
        ?: keyword?.let(DeepLinkRoute::GallerySearch)
        ?: DeepLinkRoute.Gallery
}

private fun parseRecruitmentRoute(segments: List<String>, uri: URI): DeepLinkRoute? {
    // The kind is "resume" when the link starts with resume; otherwise only listed second segments
    // count.
    val kindSegment = segments.firstOrNull().orEmpty().takeIf { it == "resume" }
        ?: segments.getOrNull(1)?.takeIf { it in setOf("job", "jobs", "resume", "resumes") }
    val postType = if (
        uri.queryValueForContract("kind") == "resume" ||
        uri.queryValueForContract("type") == "resume" ||
        kindSegment in setOf("resume", "resumes")
    ) "resume" else "job"
    // The first integer among all segments after the first is used, so "jobs/resume/42" yields 42
    // with kind "resume".
    val positionId = segments.drop(1).firstNotNullOfOrNull { it.toIntOrNull() }
        ?: uri.queryValueForContract("jobId")?.toIntOrNull()
        ?: uri.queryValueForContract("resumeId")?.toIntOrNull()
        ?: uri.queryValueForContract("recruitmentId")?.toIntOrNull()
        ?: uri.queryValueForContract("id")?.toIntOrNull()
        ?: return DeepLinkRoute.Jobs
    // An explicit id of 0 or below rejects the link, while a missing id falls back to the Jobs
    // list.
    if (positionId <= 0) return null
    return DeepLinkRoute.RecruitmentDetail(positionId, postType)
}

private fun parseStoreRoute(segments: List<String>, uri: URI): DeepLinkRoute? {
    val storeSegment = segments.getOrNull(1)
    // A non-numeric second segment, such as "stores/nearby", rejects the link outright, so query
    // ids are consulted only when no second segment exists.
    if (storeSegment != null && storeSegment.toIntOrNull() == null) return null
    val storeId = storeSegment?.toIntOrNull()
        ?: uri.queryValueForContract("storeId")?.toIntOrNull()
        ?: uri.queryValueForContract("id")?.toIntOrNull()
        ?: return DeepLinkRoute.Stores
    if (storeId <= 0) return null
    // A missing miniAppId becomes an empty string, the constructor default.
    return DeepLinkRoute.StoreDetail(storeId, miniAppId = uri.queryValueForContract("miniAppId").orEmpty())
}

/**
 * Message paths nest one level deeper here: "account/messages/notices" opens notifications.
 */
private fun parseAccountRoute(segments: List<String>): DeepLinkRoute =
    when (segments.getOrNull(1).orEmpty()) {
        "profile", "personal-info", "personal", "info" -> DeepLinkRoute.AccountPersonalInfo
        "addresses", "address", "shipping-addresses", "shipping" -> DeepLinkRoute.AccountAddresses
        "favorites", "favorite", "collection", "collections", "library" -> DeepLinkRoute.AccountFavorites
        "nail-journals", "nail-journal", "journals", "journal", "notes" -> DeepLinkRoute.AccountJournal
        "settings", "setting", "push-settings", "notification-settings", "notifications", "notification", "push" -> DeepLinkRoute.AccountSettings
        "messages", "message", "chat" -> if (segments.getOrNull(2) in setOf("notifications", "notification", "notices", "notice")) DeepLinkRoute.MessageNotifications else DeepLinkRoute.Messages
        "store-owner", "storeowner", "owner" -> DeepLinkRoute.StoreOwner
        else -> DeepLinkRoute.Account
    }

private fun parseMessageRoute(segments: List<String>): DeepLinkRoute =
    if (segments.getOrNull(1) in setOf("notifications", "notification", "notices", "notice")) DeepLinkRoute.MessageNotifications else DeepLinkRoute.Messages

/**
 * Each "&"-separated part is split at its first "="; parts without one, or with an empty key, are
 * skipped. Keys and values are decoded after splitting, so an encoded "&" or "=" inside a value
 * stays intact. Blank values are skipped, so "?id=&id=5" returns "5". Without a query, the result
 * is null.
 */
fun URI.queryValueForContract(name: String): String? {
    val rawQuery = rawQuery.orEmpty()
    rawQuery.split("&").forEach { part ->
        val separator = part.indexOf("=")
        if (separator <= 0) return@forEach
        val key = part.substring(0, separator).decodeQueryComponentForContract()
        if (key != name) return@forEach
        val value = part.substring(separator + 1).decodeQueryComponentForContract()
        if (value.isNotBlank()) return value
    }
    return null
}

/**
 * URLDecoder also turns "+" into a space; a malformed escape such as "%zz" throws, and the input
 * is then returned unchanged.
 */
fun String.decodeQueryComponentForContract(): String =
    runCatching { URLDecoder.decode(this, StandardCharsets.UTF_8.name()) }.getOrDefault(this)

// Non-blank path segments, each percent-decoded through a throwaway URI.
private fun URI.pathSegments(): List<String> =
    rawPath.orEmpty().split("/").mapNotNull { segment ->
        segment.takeIf { it.isNotBlank() }?.let { URI.create("x://x/$it").path.removePrefix("/") }
    }
