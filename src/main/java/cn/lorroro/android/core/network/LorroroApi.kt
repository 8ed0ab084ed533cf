/*
 * Wraps the store gateway's HTTP API as suspending calls. Each call builds an OkHttp request, runs
 * it on the IO dispatcher and decodes the JSON reply with kotlinx.serialization. Most public
 * methods only assemble a URL or a JSON body and pass it to the private get, post, put or delete
 * helpers. Those helpers join relative paths to baseUrl, add a Bearer token when one is given and
 * turn non-2xx replies into ApiHttpException through apiError; callers then usually unwrap the
 * ApiEnvelope data field. The CPMA lookup, verify, captcha and certificate calls build their own
 * token-less no-store requests and fail with CpmaLegacyLookupException. getWithHeaders adds ETag
 * revalidation, and the companion and top-level helpers build request bodies and rewrite course
 * pagination.
 */
package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.AccountLibraryPayload
import cn.lorroro.android.core.model.AccountOverview
import cn.lorroro.android.core.model.AiNailGenerationTask
import cn.lorroro.android.core.model.AiNailHistoryPayload
import cn.lorroro.android.core.model.AiNailQuotePayload
import cn.lorroro.android.core.model.AiNailUpload
import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.BookingListPayload
import cn.lorroro.android.core.model.BookingOptions
import cn.lorroro.android.core.model.CommunityCommentCreateResult
import cn.lorroro.android.core.model.CommunityCommentPayload
import cn.lorroro.android.core.model.CommunityFeedPayload
import cn.lorroro.android.core.model.CommunityFollowResult
import cn.lorroro.android.core.model.CommunityMediaUpload
import cn.lorroro.android.core.model.CommunityPostCreateResult
import cn.lorroro.android.core.model.CommunityPostDetailPayload
import cn.lorroro.android.core.model.CommunityReactionResult
import cn.lorroro.android.core.model.ConversationPayload
import cn.lorroro.android.core.model.CourseCategoryPayload
import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseCollectionPayload
import cn.lorroro.android.core.model.CourseLessonPlayback
import cn.lorroro.android.core.model.CourseLiveLesson
import cn.lorroro.android.core.model.CourseSeriesPayload
import cn.lorroro.android.core.model.CourseStudyClubPayload
import cn.lorroro.android.core.model.CourseTrainingSchool
import cn.lorroro.android.core.model.CpmaAuthenticatedSelfPayload
import cn.lorroro.android.core.model.CpmaCertificate
import cn.lorroro.android.core.model.CpmaCertificateCaptcha
import cn.lorroro.android.core.model.CpmaMyRecordsSession
import cn.lorroro.android.core.model.CpmaSmsCodeResult
import cn.lorroro.android.core.model.CustomerLoginPayload
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.model.CustomerSession
import cn.lorroro.android.core.model.DailyCheckinStatus
import cn.lorroro.android.core.model.DirectMessagePayload
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryAuthorFollowResult
import cn.lorroro.android.core.model.GalleryAuthorProfilePayload
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.GalleryPayload
import cn.lorroro.android.core.model.GalleryPreferenceResult
import cn.lorroro.android.core.model.GalleryTaxonomyPayload
import cn.lorroro.android.core.model.HomeFeedPayload
import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.model.NailJournalPayload
import cn.lorroro.android.core.model.NotificationPayload
import cn.lorroro.android.core.model.OwnerLoginPayload
import cn.lorroro.android.core.model.OwnerSession
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.model.RecruitmentContactResult
import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.model.RecruitmentMyPayload
import cn.lorroro.android.core.model.RecruitmentPayload
import cn.lorroro.android.core.model.RuntimeAppConfigManifest
import cn.lorroro.android.core.model.ShippingAddress
import cn.lorroro.android.core.model.ShippingAddressPayload
import cn.lorroro.android.core.model.StoreBrand
import cn.lorroro.android.core.model.StoreDetailPayload
import cn.lorroro.android.core.model.StoreListPayload
import cn.lorroro.android.core.model.StoreSummary
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The user-facing text for a CPMA reply that succeeds with a blank body; sendCpmaLookupSms and
 * verifyCpmaLookup throw it with status 502 and code CPMA_EMPTY_RESPONSE.
 */
private const val CPMA_LEGACY_EMPTY_RESPONSE_MESSAGE = "服务暂时没有返回结果，请稍后再试"

/** The production gateway; AppGraph takes another one from the "lorroro.baseUrl" setting. */
const val DefaultGatewayUrl = "https://store-api.lorroro.net/api/"

/**
 * The default client for LorroroApi. Connecting may take up to 12 seconds and each read up to 20
 * seconds; the write and whole-call timeouts keep OkHttp's defaults.
 */
fun buildGatewayClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(12, TimeUnit.SECONDS)
    .readTimeout(20, TimeUnit.SECONDS)
    .build()

class LorroroApi(
    @JvmField internal val client: OkHttpClient = buildGatewayClient(),
    @JvmField internal val json: Json = Json { ignoreUnknownKeys = true },
    baseUrl: String = DefaultGatewayUrl,
) {
    // Normalised so that it always ends in exactly one slash, which every URL below relies on when
    // it appends a path. A base ending in "/api", "/api/" or "/api///" becomes "/api/".
    val baseUrl = baseUrl.trimEnd('/') + '/'

    // Fetches the runtime config manifest, optionally for one surface. A non-blank etag turns the
    // call into a conditional GET. On a 304 reply the result keeps the status, ETag and
    // Cache-Control but has null data, so the caller should reuse its cached manifest.
    suspend fun appConfig(
        surface: String = "",
        etag: String = "",
        token: String = "",
    ): NetworkResult<RuntimeAppConfigManifest> {
        // The surface is trimmed and becomes a sub-path. For example " home " gives
        // "app-config/home", while a blank or all-space surface gives plain "app-config".
        val path = surface.trim().takeIf { it.isNotEmpty() }
            ?.let { "app-config/$it" }
            ?: "app-config"
        // The envelope is unwrapped while the HTTP metadata is copied across. data stays null when
        // getWithHeaders returned no body.
        return getWithHeaders<ApiEnvelope<RuntimeAppConfigManifest>>(
            url = baseUrl + path,
            authorization = token,
            etag = etag,
        ).let { response ->
            NetworkResult(
                statusCode = response.statusCode,
                data = response.data?.data,
                etag = response.etag,
                cacheControl = response.cacheControl,
            )
        }
    }

    // Moves the blocking cpmaAuthenticatedSelfLoad onto the IO dispatcher. Unlike the other CPMA
    // calls, this one sends the customer token.
    suspend fun cpmaAuthenticatedSelf(
        token: String,
    ): CpmaAuthenticatedSelfPayload = withContext(Dispatchers.IO) {
        cpmaAuthenticatedSelfLoad(token)
    }

    // Asks the gateway to text a CPMA lookup code. The request skips baseRequest, so it carries no
    // Authorization header; it also asks for no-store. An HTTP error becomes a
    // CpmaLegacyLookupException through cpmaLegacyError.
    suspend fun sendCpmaLookupSms(phone: String): CpmaSmsCodeResult {
        val request = buildJsonObject {
            // Only the digits of the phone are sent. For example "+86 123-456" is sent as
            // "86123456".
            put("phone", phone.filter { it.isDigit() })
        }
        val path = "cpma/mine/sms-code"
        return withContext(Dispatchers.IO) {
            val httpRequest = Request.Builder()
                .url(baseUrl + path.removePrefix("/"))
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .post(request.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // The body is read once inside use so that the response is always closed, including
            // when one of the throws below fires.
            client.newCall(httpRequest).execute().use { response ->
                val body = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    throw cpmaLegacyError(response.code, body, response.header("Retry-After") ?: "")
                }
                // A 2xx reply with a blank body cannot be decoded. It is reported as a 502-style
                // lookup failure instead of a serialization error.
                if (body.isBlank()) {
                    throw CpmaLegacyLookupException(
                        502,
                        "CPMA_EMPTY_RESPONSE",
                        message = CPMA_LEGACY_EMPTY_RESPONSE_MESSAGE,
                    )
                }
                // The serializer is passed explicitly instead of using reified decoding. The
                // decoded payload then goes through validated() after leaving the IO block.
                json.decodeFromString(ApiEnvelope.serializer(CpmaSmsCodeResult.serializer()), body)
            }
        }.data.validated()
    }

    // Second step of the CPMA lookup: it exchanges the phone and the texted code for a records
    // session. It follows the same request, error and blank-body rules as sendCpmaLookupSms.
    suspend fun verifyCpmaLookup(phone: String, smsCode: String): CpmaMyRecordsSession {
        val request = buildJsonObject {
            put("phone", phone.filter { it.isDigit() })
            // Non-digits are also stripped from the code, so a pasted "12 34 56" is sent as
            // "123456".
            put("smsCode", smsCode.filter { it.isDigit() })
        }
        val path = "cpma/mine/verify"
        return withContext(Dispatchers.IO) {
            val httpRequest = Request.Builder()
                .url(baseUrl + path.removePrefix("/"))
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .post(request.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(httpRequest).execute().use { response ->
                val body = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    throw cpmaLegacyError(response.code, body, response.header("Retry-After") ?: "")
                }
                if (body.isBlank()) {
                    throw CpmaLegacyLookupException(
                        502,
                        "CPMA_EMPTY_RESPONSE",
                        message = CPMA_LEGACY_EMPTY_RESPONSE_MESSAGE,
                    )
                }
                json.decodeFromString(ApiEnvelope.serializer(CpmaMyRecordsSession.serializer()), body)
            }
        }.data.validated()
    }

    // Loads a captcha for the certificate search through the token-less, no-store CPMA path.
    suspend fun cpmaCertificateCaptcha(): CpmaCertificateCaptcha {
        return cpmaLegacyGet<ApiEnvelope<CpmaCertificateCaptcha>>(
            baseUrl + "cpma/certificate-captcha",
        ).data.validated()
    }

    // Searches CPMA certificates using a captcha id and the answer typed for it, normally taken
    // from cpmaCertificateCaptcha. All three values are trimmed before they go into the query.
    // Unlike the other CPMA calls, the list is returned without validated().
    suspend fun searchCpmaCertificates(
        query: String,
        captchaId: String,
        captchaCode: String,
    ): List<CpmaCertificate> {
        val url = (baseUrl + "cpma/certificates").toHttpUrl().newBuilder()
            .addQueryParameter("q", query.trim())
            .addQueryParameter("captchaId", captchaId.trim())
            .addQueryParameter("captchaCode", captchaCode.trim())
            .build()
            .toString()
        return cpmaLegacyGet<ApiEnvelope<List<CpmaCertificate>>>(url).data
    }

    // Lists up to 100 stores for one brand's mini-app id. Unavailable stores are included. The
    // keyword is sent as q only when it is not blank.
    suspend fun stores(brand: StoreBrand, keyword: String = ""): StoreListPayload {
        val url = (baseUrl + "stores/nearby").toHttpUrl().newBuilder()
            .addQueryParameter("miniAppId", brand.miniAppId)
            .addQueryParameter("limit", "100")
            .addQueryParameter("includeUnavailable", "true")
            .apply { if (keyword.isNotBlank()) addQueryParameter("q", keyword.trim()) }
            .build()
            .toString()
        return get<ApiEnvelope<StoreListPayload>>(url).data
    }

    // Reads one page of the style gallery. The fixed sessionKey is sent on every gallery read and
    // event. cursor, q and filters are added only when they are present, so the first page is
    // requested without a cursor.
    suspend fun gallery(
        limit: Int = 20,
        cursor: String = "",
        query: String = "",
        sort: String = "recommend",
        filters: List<GalleryAppliedFilter> = emptyList(),
        token: String = ""
    ): GalleryPayload {
        val url = (baseUrl + "community/style-gallery").toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.toString())
            .addQueryParameter("sessionKey", "android-ios-parity")
            .addQueryParameter("sort", sort)
            .apply {
                if (cursor.isNotBlank()) addQueryParameter("cursor", cursor)
                if (query.isNotBlank()) addQueryParameter("q", query.trim())
                // Filters are sent as one comma-separated, sorted parameter built by
                // galleryFiltersForContract.
                if (filters.isNotEmpty()) addQueryParameter("filters", galleryFiltersForContract(filters))
            }
            .build()
            .toString()
        return get<ApiEnvelope<GalleryPayload>>(url, token).data
    }

    suspend fun galleryTaxonomy(): GalleryTaxonomyPayload {
        val url = baseUrl + "community/style-gallery/taxonomy"
        return get<ApiEnvelope<GalleryTaxonomyPayload>>(url).data
    }

    // Finds a single gallery item by style key or by id. The key is trimmed first. A blank key
    // fails at once through check, which throws IllegalStateException with the same message as the
    // not-found case.
    suspend fun galleryStyle(styleKey: String, token: String = ""): GalleryItem {
        val normalizedKey = styleKey.trim()
        check(normalizedKey.isNotBlank()) { "内容已下架或暂时不可见" }
        // The direct attempt asks the gateway for one item filtered by styleKey.
        val directUrl = (baseUrl + "community/style-gallery").toHttpUrl().newBuilder()
            .addQueryParameter("limit", "1")
            .addQueryParameter("sessionKey", "android-ios-parity")
            .addQueryParameter("styleKey", normalizedKey)
            .build()
            .toString()
        val direct = get<ApiEnvelope<GalleryPayload>>(directUrl, token).data
        // A match on either styleKey or id ends the whole function through a non-local return out
        // of the let lambda.
        direct.items.firstOrNull { it.styleKey == normalizedKey || it.id == normalizedKey }?.let { return it }

        // Fall back to paging through the gallery, at most 8 pages.
        var cursor = ""
        // The inline repeat lambda can also return from galleryStyle, so a match on any page stops
        // the scan. Eight pages of 40 cover at most 320 items.
        repeat(8) {
            val page = gallery(limit = 40, cursor = cursor, sort = "recommend", token = token)
            page.items.firstOrNull { it.styleKey == normalizedKey || it.id == normalizedKey }?.let { return it }
            // A null or blank nextCursor means there is no further page, so the item counts as
            // gone and the function fails at once instead of requesting the first page again.
            cursor = page.nextCursor ?: ""
            if (cursor.isBlank()) error("内容已下架或暂时不可见")
        }

        // Reached only when all eight pages had a next cursor and none of them held the key.
        error("内容已下架或暂时不可见")
    }

    // Loads an author's profile and works. The limit is clamped to 1..40, so a request for 100
    // sends 40.
    suspend fun galleryAuthorProfile(
        authorKey: String,
        authorName: String = "",
        limit: Int = 20,
        cursor: String = "",
        token: String = ""
    ): GalleryAuthorProfilePayload {
        // addPathSegment percent-encodes authorKey. A key containing "/" or "?" therefore stays
        // one path segment and cannot change the route.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addPathSegments("community/style-gallery/authors")
            .addPathSegment(authorKey)
            .addQueryParameter("limit", limit.coerceIn(1, 40).toString())
            .apply {
                if (authorName.isNotBlank()) addQueryParameter("name", authorName.trim())
                if (cursor.isNotBlank()) addQueryParameter("cursor", cursor)
            }
            .build()
            .toString()
        return get<ApiEnvelope<GalleryAuthorProfilePayload>>(url, token).data
    }

    // Follows or unfollows a gallery author. Each call without an explicit operationId gets a
    // fresh lowercase UUID, so a caller that wants a retry to reuse the same id must pass that id
    // in.
    suspend fun setGalleryAuthorFollow(
        authorKey: String,
        authorName: String = "",
        active: Boolean,
        operationId: String = UUID.randomUUID().toString().lowercase(),
        token: String
    ): GalleryAuthorFollowResult {
        val body = buildJsonObject {
            put("authorKey", authorKey)
            // authorName is sent untrimmed, and only when it is not blank.
            if (authorName.isNotBlank()) put("authorName", authorName)
            put("active", active)
            put("operationId", operationId)
        }
        return post<ApiEnvelope<GalleryAuthorFollowResult>>("community/style-gallery/author-follows", body, token).data
    }

    // Reports a gallery interaction without any token. The reply body is decoded as Unit and
    // ignored.
    suspend fun recordGalleryEvent(item: GalleryItem, action: String = "preview") {
        val body = buildJsonObject {
            // A blank styleKey falls back to the item id, so the event always names the item
            // somehow.
            put("styleKey", item.styleKey.ifBlank { item.id })
            // Each numeric id is omitted unless it is positive. This drops zero and negative
            // placeholders, which setGalleryPreference does send.
            if (item.postId > 0) put("postId", item.postId)
            if (item.mediaId > 0) put("mediaId", item.mediaId)
            if (item.storeGalleryImageId > 0) put("storeGalleryImageId", item.storeGalleryImageId)
            if (item.styleItemId > 0) put("styleItemId", item.styleItemId)
            if (item.imageIndex > 0) put("imageIndex", item.imageIndex)
            put("action", action)
            put("sessionKey", "android-ios-parity")
        }
        post<Unit>("community/style-gallery/events", body, "")
    }

    // Sets or clears one preference type on a gallery item. Unlike recordGalleryEvent, it sends
    // every identifying field, including zero ids and the image URL and title, exactly as they
    // are.
    suspend fun setGalleryPreference(
        item: GalleryItem,
        preferenceType: String,
        active: Boolean,
        operationId: String,
        token: String,
    ): GalleryPreferenceResult {
        val envelope = post<ApiEnvelope<GalleryPreferenceResult>>(
            "community/style-gallery/preferences",
            buildJsonObject {
                put("styleKey", item.styleKey)
                put("postId", item.postId)
                put("mediaId", item.mediaId)
                put("storeGalleryImageId", item.storeGalleryImageId)
                put("styleItemId", item.styleItemId)
                put("imageIndex", item.imageIndex)
                put("imageUrl", item.imageUrl)
                put("title", item.title)
                put("preferenceType", preferenceType)
                put("active", active)
                put("operationId", operationId)
            },
            token,
        )
        return envelope.data
    }

    // Favouriting is the "favorite" preference type with its own generated operationId.
    suspend fun setGalleryFavorite(
        item: GalleryItem,
        active: Boolean,
        token: String,
        operationId: String = UUID.randomUUID().toString().lowercase(),
    ): GalleryPreferenceResult = setGalleryPreference(item, "favorite", active, operationId, token)

    // Reads one page of the community feed. The limit is clamped to 1..80. The keyword and
    // refreshKey are trimmed and sent only when they are not blank; communityRefreshKeyForContract
    // produces the refreshKey for a first recommended page.
    suspend fun communityFeed(
        feed: String = "recommended",
        limit: Int = 20,
        cursor: String = "",
        keyword: String = "",
        refreshKey: String = "",
        token: String = "",
    ): CommunityFeedPayload {
        val url = (baseUrl + "community/feed").toHttpUrl().newBuilder()
            .addQueryParameter("feed", feed)
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply {
                if (cursor.isNotBlank()) addQueryParameter("cursor", cursor)
                if (keyword.isNotBlank()) addQueryParameter("keyword", keyword.trim())
                if (refreshKey.isNotBlank()) addQueryParameter("refreshKey", refreshKey.trim())
            }
            .build()
        val envelope = get<ApiEnvelope<CommunityFeedPayload>>(url.toString(), token)
        return envelope.data
    }

    // Turns one reaction type on a post on or off. postId is placed straight into the path.
    suspend fun setCommunityPostReaction(
        postId: Int,
        reactionType: String,
        active: Boolean,
        operationId: String,
        token: String,
    ): CommunityReactionResult {
        val envelope = post<ApiEnvelope<CommunityReactionResult>>(
            "community/posts/$postId/reactions",
            buildJsonObject {
                put("reactionType", reactionType)
                put("active", active)
                put("operationId", operationId)
            },
            token,
        )
        return envelope.data
    }

    // Loads a post's detail, anonymously when the token is blank because baseRequest then adds no
    // Authorization header.
    suspend fun communityPostDetail(
        postId: Int,
        token: String = "",
    ): CommunityPostDetailPayload {
        val envelope = get<ApiEnvelope<CommunityPostDetailPayload>>(
            baseUrl + "community/posts/$postId",
            token,
        )
        return envelope.data
    }

    // Pages through a post's comments. The limit is clamped to 1..80, and the cursor is sent only
    // when it is present.
    suspend fun communityComments(
        postId: Int,
        limit: Int = 20,
        cursor: String = "",
        token: String = "",
    ): CommunityCommentPayload {
        val url = (baseUrl + "community/posts/$postId/comments").toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply {
                if (cursor.isNotBlank()) addQueryParameter("cursor", cursor)
            }
            .build()
        val envelope = get<ApiEnvelope<CommunityCommentPayload>>(url.toString(), token)
        return envelope.data
    }

    // Adds a comment. A null parentId makes it top level; otherwise it replies to that comment.
    suspend fun createCommunityComment(
        postId: Int,
        body: String,
        parentId: Int?,
        operationId: String,
        token: String,
    ): CommunityCommentCreateResult {
        val envelope = post<ApiEnvelope<CommunityCommentCreateResult>>(
            "community/posts/$postId/comments",
            buildJsonObject {
                // The body is trimmed but not checked here, so an all-space comment is sent as an
                // empty string.
                put("body", body.trim())
                if (parentId != null) put("parentId", parentId)
                put("operationId", operationId)
            },
            token,
        )
        return envelope.data
    }

    /**
     * Uploads a single media file for a community post on the IO dispatcher.
     */
    suspend fun uploadCommunityMedia(
        bytes: ByteArray,
        width: Int,
        height: Int,
        mimeType: String,
        fileName: String,
        mediaType: String,
        durationSeconds: Int,
        token: String,
    ): CommunityMediaUpload = withContext(Dispatchers.IO) {
        // The blocking upload work lives in the top-level helper. This wrapper only moves it onto
        // the IO dispatcher.
        uploadCommunityMediaPart(
            mimeType = mimeType,
            api = this@LorroroApi,
            mediaType = mediaType,
            fileName = fileName,
            width = width,
            height = height,
            durationSeconds = durationSeconds,
            token = token,
            bytes = bytes,
        )
    }

    /**
     * Publishes a community post. The post is marked as a video post when any upload is a video;
     * at most the first nine uploads are sent as media items.
     */
    suspend fun createCommunityPost(
        title: String,
        body: String,
        uploads: List<CommunityMediaUpload>,
        token: String,
    ): CommunityPostCreateResult {
        val envelope = post<ApiEnvelope<CommunityPostCreateResult>>(
            "community/posts",
            buildJsonObject {
                put("title", title.trim())
                put("body", body.trim())
                // One video upload is enough to make the whole post a video post. An empty upload
                // list gives "image".
                val mediaType = if (uploads.any { it.mediaType == "video" }) "video" else "image"
                put("mediaType", mediaType)
                put("publishChannel", "app")
                put("sourcePage", "android_community_publish")
                put("communityVisibility", "public")
                putJsonArray("mediaItems") {
                    // Uploads after the ninth are dropped without any error.
                    uploads.take(9).forEach { upload ->
                        add(
                            buildJsonObject {
                                put("url", upload.url)
                                put("fileId", upload.fileId)
                                put("mediaType", upload.mediaType)
                                // The cover uses the 900 thumbnail, then the 480 one, then the
                                // plain thumbnail, taking the first that is not blank.
                                put("coverUrl", upload.thumbnail900Url.ifBlank { upload.thumbnail480Url.ifBlank { upload.thumbnailUrl } })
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
            },
            token,
        )
        return envelope.data
    }

    // Publishes a nail-journal entry through the same posts endpoint as community posts. The body
    // comes from nailJournalPayloadForContract.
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

    // Follows or unfollows by profile id, member id or both. A null id is left out of the body
    // rather than sent as null.
    suspend fun setCommunityFollow(
        profileId: Int?,
        memberId: Int?,
        active: Boolean,
        operationId: String,
        token: String,
    ): CommunityFollowResult {
        val payload = buildJsonObject {
            profileId?.let { put("profileId", it) }
            memberId?.let { put("memberId", it) }
            put("active", active)
            put("operationId", operationId)
        }
        return post<ApiEnvelope<CommunityFollowResult>>("community/follows", payload, token).data
    }

    // Loads the first 20 items of the recommended home feed anonymously.
    suspend fun homeFeed(): HomeFeedPayload {
        val url = "${baseUrl}community/home-feed"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("feed", "recommended")
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<HomeFeedPayload>>(url).data
    }

    // Searches recruitment posts without a token. The limit is clamped to 1..50, and a blank sort
    // is replaced by "latest".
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
                // Each optional text is trimmed and sent only when it is not blank.
                cursor.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("cursor", it) }
                // Long inputs are cut instead of rejected: the keyword keeps at most 40
                // characters, the city and employment type at most 20 each. employmentType is sent
                // under the name roleKeyword.
                keyword.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("keyword", it.take(40)) }
                city.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("cityName", it.take(20)) }
                employmentType.trim().takeIf(String::isNotBlank)?.let { addQueryParameter("roleKeyword", it.take(20)) }
            }
            .build()
            .toString()
        return get<ApiEnvelope<RecruitmentPayload>>(url, "").data
    }

    suspend fun recruitmentDetail(id: Int): RecruitmentItem {
        // require throws IllegalArgumentException before any request when the id is 0 or negative.
        require(id > 0) { "recruitment detail id must be positive" }
        val url = "${baseUrl}community/recruitment/$id"
        return get<ApiEnvelope<RecruitmentItem>>(url, "").data
    }

    // Loads a recruitment post's contact details. It needs a positive id and a non-blank token;
    // either check fails with IllegalArgumentException before the network is touched.
    suspend fun recruitmentContact(
        id: Int,
        token: String,
    ): RecruitmentContactResult {
        require(id > 0) { "recruitment contact id must be positive" }
        require(token.isNotBlank()) { "recruitment contact requires a customer session" }
        val url = "${baseUrl}community/recruitment/$id/contact"
        return get<ApiEnvelope<RecruitmentContactResult>>(url, token).data
    }

    // Lists the signed-in user's own recruitment posts. The limit is clamped to 1..100.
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

    // Loads every course category anonymously, with hotOnly fixed to false.
    suspend fun courseCategories(): CourseCategoryPayload {
        val url = "${baseUrl}community/course-categories"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("hotOnly", "false")
            .build()
            .toString()
        return get<ApiEnvelope<CourseCategoryPayload>>(url, "").data
    }

    // Loads course collections with a window of lessons. The limit is clamped to 1..5000 and the
    // offset to at least 0. The reply is then given offset-based next cursors by
    // withCourseLessonOffsetPagination.
    suspend fun courseCollections(
        lessonLimit: Int = 25,
        lessonOffset: Int = 0,
        token: String = "",
    ): CourseCollectionPayload {
        // The clamped values are the ones that feed the pagination, so the cursors match what was
        // actually requested. For example, a limit of 0 becomes 1.
        val safeLimit = lessonLimit.coerceIn(1, 5000)
        val safeOffset = lessonOffset.coerceAtLeast(0)
        val url = "${baseUrl}community/course-collections"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("lessonLimit", safeLimit.toString())
            .addQueryParameter("lessonOffset", safeOffset.toString())
            .build()
            .toString()
        return get<ApiEnvelope<CourseCollectionPayload>>(url, token).data.withCourseLessonOffsetPagination(
            safeOffset,
            safeLimit,
        )
    }

    // The community course and AI nail requests, each built as a URL and fetched on the IO dispatcher.
    suspend fun courseCollectionsWithHeaders(
        lessonLimit: Int,
        lessonOffset: Int = 0,
        token: String,
        etag: String?
    ): NetworkResult<CourseCollectionPayload> {
        // Uses the same bounds as courseCollections, so both methods compute identical cursors for
        // the same window.
        val boundedLimit = lessonLimit.coerceIn(1, 5000)
        val boundedOffset = lessonOffset.coerceAtLeast(0)
        val url = "${baseUrl}community/course-collections".toHttpUrl().newBuilder()
            .addQueryParameter("lessonLimit", boundedLimit.toString())
            .addQueryParameter("lessonOffset", boundedOffset.toString())
            .build()
            .toString()
        // A null etag becomes an empty one, which sends no If-None-Match header.
        val result = getWithHeaders<ApiEnvelope<CourseCollectionPayload>>(url, token, etag.orEmpty())
        // Pagination is applied only when a body came back. A 304 keeps null data for the caller's
        // cache.
        return NetworkResult(
            result.statusCode,
            result.data?.let { it.data.withCourseLessonOffsetPagination(boundedOffset, boundedLimit) },
            result.etag,
            result.cacheControl
        )
    }
    // Looks for the collection only inside the requested lesson window's reply. An id that is not
    // in that reply fails with IllegalStateException.
    suspend fun courseCollectionDetail(
        collectionId: String,
        lessonLimit: Int = 25,
        lessonOffset: Int = 0,
        token: String = ""
    ): CourseCollection = courseCollections(lessonLimit, lessonOffset, token).items
        .firstOrNull { it.id == collectionId }
        ?: error("Course collection is no longer available")

    // Lists course series. The limit is clamped to 1..100 and the lesson preview to 0..50. The
    // builder is kept open so that a category title can be added only when it is present.
    suspend fun courseSeries(
        categoryTitle: String = "",
        limit: Int = 20,
        lessonPreviewLimit: Int = 6
    ): CourseSeriesPayload {
        val url = "${baseUrl}community/course-series".toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 100).toString())
            .addQueryParameter("lessonPreviewLimit", lessonPreviewLimit.coerceIn(0, 50).toString())
        if (categoryTitle.isNotBlank()) {
            url.addQueryParameter("categoryTitle", categoryTitle)
        }
        return get<ApiEnvelope<CourseSeriesPayload>>(url.build().toString()).data
    }

    // Loads the first 20 study-club entries, personalised when a token is given.
    suspend fun courseStudyClub(token: String = ""): CourseStudyClubPayload {
        val url = "${baseUrl}community/course-study-club".toHttpUrl().newBuilder()
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<CourseStudyClubPayload>>(url, token).data
    }

    // Lists live lessons for a mode. The limit is clamped to 1..80.
    suspend fun courseLiveLessons(mode: String = "classroom", limit: Int = 24): List<CourseLiveLesson> {
        val url = "${baseUrl}community/live-lessons".toHttpUrl().newBuilder()
            .addQueryParameter("mode", mode)
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .build()
            .toString()
        return get<ApiEnvelope<List<CourseLiveLesson>>>(url).data
    }

    // Lists training schools with up to eight lesson previews each. The limit is clamped to 1..40,
    // and the city is sent only when it is not blank.
    suspend fun courseTrainingSchools(city: String = "", limit: Int = 20): List<CourseTrainingSchool> {
        val url = "${baseUrl}community/training-schools".toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 40).toString())
            .addQueryParameter("lessonPreviewLimit", "8")
        if (city.isNotBlank()) {
            url.addQueryParameter("city", city)
        }
        return get<ApiEnvelope<List<CourseTrainingSchool>>>(url.build().toString()).data
    }

    suspend fun courseLessonPlayback(lessonId: String, token: String = ""): CourseLessonPlayback {
        // lessonId is added as an encoded path segment before "play", so special characters cannot
        // split the path.
        val url = "${baseUrl}community/course-lessons".toHttpUrl().newBuilder()
            .addPathSegment(lessonId)
            .addPathSegment("play")
            .build()
            .toString()
        return get<ApiEnvelope<CourseLessonPlayback>>(url, token).data
    }

    // Reads the latest 20 AI nail generations of the token's user.
    suspend fun aiNailHistory(token: String): AiNailHistoryPayload {
        val url = "${baseUrl}ai-nail/generations/me".toHttpUrl().newBuilder()
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<AiNailHistoryPayload>>(url, token).data
    }

    // Reads the latest 20 AI nail quote requests of the token's user.
    suspend fun aiNailQuotes(token: String): AiNailQuotePayload {
        val url = "${baseUrl}ai-nail/quote-requests/me".toHttpUrl().newBuilder()
            .addQueryParameter("limit", "20")
            .build()
            .toString()
        return get<ApiEnvelope<AiNailQuotePayload>>(url, token).data
    }

    // Sends the JPEG bytes as the raw request body; image metadata travels in the query.
    suspend fun uploadAiNailPhoto(
        bytes: ByteArray,
        width: Int,
        height: Int,
        token: String,
    ): AiNailUpload = withContext(Dispatchers.IO) {
        // It shares the raw media upload endpoint with community uploads, with the file name and
        // type fixed. A width or height of 0 or less is sent as 1.
        val url = "${baseUrl}community/media/upload-raw".toHttpUrl()
            .newBuilder()
            .addQueryParameter("mediaType", "image")
            .addQueryParameter("fileName", "ai-nail-reference.jpg")
            .addQueryParameter("mimeType", "image/jpeg")
            .addQueryParameter("width", width.coerceAtLeast(1).toString())
            .addQueryParameter("height", height.coerceAtLeast(1).toString())
            .build()
        // The upload bypasses baseRequest, so this call sets its own Accept and Authorization
        // headers.
        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .header("Authorization", "Bearer $token")
            .post(bytes.toRequestBody("image/jpeg".toMediaType()))
            .build()
        // The request blocks, which is why the whole method runs inside
        // withContext(Dispatchers.IO).
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw apiError(
                    response.code,
                    body,
                    response.header("Retry-After").orEmpty(),
                )
            }
            // A successful reply is decoded without a blank-body check, so an empty 2xx body
            // surfaces as a serialization exception.
            json.decodeFromString<ApiEnvelope<AiNailUpload>>(body).data
        }
    }

    // Starts an AI nail generation. The style tags are sent as a JSON array in the given order,
    // and the custom requirement is trimmed.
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
                // The image URL's field name depends on its source: "camera" sends handImageUrl
                // and any other value sends referenceImageUrl. Both it and imageSource are left
                // out when there is no image.
                put(if (imageSource == "camera") "handImageUrl" else "referenceImageUrl", imageUrl)
                put("imageSource", imageSource)
            }
            // The quote target and deadline are fixed by the client rather than taken as
            // arguments.
            put("quoteStoreTarget", 20)
            put("quoteDeadlineMinutes", 30)
        }
        return post<ApiEnvelope<AiNailGenerationTask>>("ai-nail/generation-tasks", body, token).data
    }

    // Polls one generation task. The id is inserted into the path unencoded.
    suspend fun aiNailGenerationTask(id: String, token: String): AiNailGenerationTask =
        get<ApiEnvelope<AiNailGenerationTask>>(
            "${baseUrl}ai-nail/generation-tasks/$id",
            token,
        ).data

    // Loads a store's detail page. A store without a mini-app id queries with "all".
    suspend fun storeDetail(store: StoreSummary, token: String = ""): StoreDetailPayload {
        // The store id is placed into the path.
        val url = "${baseUrl}stores/${store.id}/detail"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("miniAppId", store.miniAppId.ifBlank { "all" })
            .build()
        return get<ApiEnvelope<StoreDetailPayload>>(url.toString(), token).data
    }

    // Lists mall categories anonymously.
    suspend fun mallCategories(): List<MallCategory> =
        get<ApiEnvelope<List<MallCategory>>>("${baseUrl}mall/categories", "").data

    // Lists mall products anonymously. With a null categoryId, no filter parameter is sent.
    suspend fun mallProducts(categoryId: Int? = null): List<MallProduct> {
        val url = "${baseUrl}mall/products".toHttpUrl().newBuilder()
        // Only a non-null id adds the parameter.
        categoryId?.let { url.addQueryParameter("categoryId", it.toString()) }
        return get<ApiEnvelope<List<MallProduct>>>(url.build().toString(), "").data
    }

    // Loads one mall product by id.
    suspend fun mallProduct(id: Int): MallProduct =
        get<ApiEnvelope<MallProduct>>("${baseUrl}mall/products/$id", "").data

    // The token's own queue tickets.
    suspend fun customerQueueTickets(token: String): List<QueueTicket> =
        get<ApiEnvelope<List<QueueTicket>>>("${baseUrl}queue-tickets/me", token).data

    // The token's own bookings.
    suspend fun customerBookings(token: String): BookingListPayload =
        get<ApiEnvelope<BookingListPayload>>("${baseUrl}bookings/me", token).data

    // Requests an SMS code for a purpose. The phone is sent exactly as given, unlike the
    // digit-filtered CPMA calls, and the reply is decoded as Unit.
    suspend fun sendSms(phone: String, purpose: String) {
        val body = buildJsonObject {
            put("phone", phone)
            put("purpose", purpose)
        }
        post<Unit>("auth/sms/send-code", body, "")
    }

    // Customer login, session, profile, shipping address and account calls,
    // each a suspending request to the API.
    suspend fun customerLogin(phone: String, smsCode: String): CustomerLoginPayload =
        post<ApiEnvelope<CustomerLoginPayload>>(
            path = "auth/customer-sms-login",
            body = buildJsonObject {
                // Phone and code go out untouched, with an empty authorization, since there is no
                // session yet.
                put("phone", phone)
                put("smsCode", smsCode)
            },
            authorization = "",
        ).data

    // The relative path is joined to baseUrl by baseRequest, the same as for the paths passed to
    // post.
    suspend fun customerSession(token: String): CustomerSession =
        get<ApiEnvelope<CustomerSession>>("auth/customer-session", token).data

    // Reads the profile behind the token.
    suspend fun customerProfile(token: String): CustomerProfile =
        get<ApiEnvelope<CustomerProfile>>("auth/customer-profile", token).data

    // The caller builds the whole update body. The server's profile from the reply is returned.
    suspend fun updateCustomerProfile(token: String, body: JsonObject): CustomerProfile =
        post<ApiEnvelope<CustomerProfile>>(
            path = "auth/customer-profile",
            body = body,
            authorization = token,
        ).data

    // Lists the token's saved shipping addresses.
    suspend fun shippingAddresses(token: String): ShippingAddressPayload =
        get<ApiEnvelope<ShippingAddressPayload>>("auth/customer-addresses", token).data

    // A new address is created with POST, an existing one is replaced with PUT.
    suspend fun saveShippingAddress(id: Int?, token: String, body: JsonObject): ShippingAddress =
        if (id == null) {
            // A null id means a new address.
            post<ApiEnvelope<ShippingAddress>>(path = "auth/customer-addresses", body = body, authorization = token).data
        } else {
            // The id goes into the path, and the body replaces that address.
            put<ApiEnvelope<ShippingAddress>>(path = "auth/customer-addresses/$id", body = body, authorization = token).data
        }

    // The envelope data is returned as raw JSON, since no model is decoded for a delete.
    suspend fun deleteShippingAddress(id: Int, token: String): JsonElement =
        delete<ApiEnvelope<JsonElement>>("auth/customer-addresses/$id", token).data

    // Deletes the whole customer account behind the token and returns the raw envelope data.
    suspend fun deleteCustomerAccount(token: String): JsonElement =
        delete<ApiEnvelope<JsonElement>>("auth/customer-account", token).data

    // The signed-in member's community overview.
    suspend fun accountOverview(token: String): AccountOverview =
        get<ApiEnvelope<AccountOverview>>(baseUrl + "community/me", token).data

    // A GET only reads today's check-in state; claimDailyCheckin performs the check-in.
    suspend fun dailyCheckin(token: String): DailyCheckinStatus =
        get<ApiEnvelope<DailyCheckinStatus>>(baseUrl + "community/me/daily-checkin", token).data

    // Claims the check-in with an empty JSON object as the body.
    suspend fun claimDailyCheckin(token: String): DailyCheckinStatus =
        post<ApiEnvelope<DailyCheckinStatus>>(
            "community/me/daily-checkin",
            buildJsonObject { },
            token,
        ).data

    // Pages through one kind of saved library content. The limit is clamped to 1..80.
    suspend fun accountLibrary(
        kind: String,
        token: String,
        cursor: String = "",
        limit: Int = 40,
    ): AccountLibraryPayload {
        val url = (baseUrl + "community/me/library").toHttpUrl().newBuilder()
            .addQueryParameter("kind", kind)
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<AccountLibraryPayload>>(url, token).data
    }

    // Pages through the token's nail journal. The limit is clamped to 1..80, and the cursor is
    // sent only when it is present.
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

    // Pages through message conversations. The limit is clamped to 1..80.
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

    // Opens a conversation with a member and returns it.
    suspend fun createConversation(
        recipientMemberId: Int,
        token: String,
    ): AccountConversation =
        post<ApiEnvelope<AccountConversation>>(
            "community/messages/conversations",
            buildJsonObject { put("recipientMemberId", recipientMemberId) },
            token,
        ).data

    // Reads every category of community message notifications. The default limit of 80 can be
    // raised to at most 100.
    suspend fun notifications(
        token: String,
        cursor: String = "",
        limit: Int = 80,
    ): NotificationPayload {
        val url = (baseUrl + "notifications/community/messages").toHttpUrl().newBuilder()
            .addQueryParameter("category", "all")
            .addQueryParameter("limit", limit.coerceIn(1, 100).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<NotificationPayload>>(url, token).data
    }

    // Pages through the messages of one conversation. The default limit of 50 is clamped to 1..80.
    suspend fun directMessages(
        conversationId: Int,
        token: String,
        cursor: String = "",
        limit: Int = 50,
    ): DirectMessagePayload {
        val url = (
            baseUrl + "community/messages/conversations/$conversationId/messages"
        ).toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply { if (cursor.isNotBlank()) addQueryParameter("cursor", cursor) }
            .build()
            .toString()
        return get<ApiEnvelope<DirectMessagePayload>>(url, token).data
    }

    // Sends a trimmed text message. clientMessageId is passed through so that the caller can match
    // the sent message to its own copy.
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
                put("body", message.trim())
            },
            token,
        ).data

    // The owner calls decode the whole reply as the given type rather than through ApiEnvelope.
    // The mini-app id is fixed for this client.
    suspend fun ownerLogin(phone: String, smsCode: String) = post<OwnerLoginPayload>("auth/bind-store-owner-by-phone", buildJsonObject { put("phone", phone); put("smsCode", smsCode); put("miniAppId", "android_native") })
    // Gets an owner login from an existing customer token, with an empty body.
    suspend fun ownerLoginFromCustomer(token: String) = post<OwnerLoginPayload>("auth/store-owner-from-customer", buildJsonObject { }, token)
    // Reads the owner session, also decoded without an envelope.
    suspend fun ownerSession(token: String) = get<OwnerSession>(baseUrl + "store-owner/session", token)
    // A leading slash on the path is dropped, and storeId plus a fixed limit of 100 are added. A
    // null result comes from a JSON null body.
    suspend fun ownerData(path: String, storeId: Int, token: String) = get<JsonElement?>(
        (baseUrl + path.removePrefix("/")).toHttpUrl().newBuilder().addQueryParameter("storeId", storeId.toString()).addQueryParameter("limit", "100").build().toString(),
        token
    )
    // Posts any owner body to a path or full URL, which baseRequest resolves.
    suspend fun ownerAction(path: String, token: String, body: JsonObject) = post<JsonElement>(path, body, token)
    // Numbers stay numbers in the body; every other value is sent as its text.
    suspend fun operateOwner(path: String, storeId: Int, token: String, fields: Map<String, Any>) = post<JsonElement>(
        path,
        buildJsonObject {
            // storeId is written first, so a "storeId" key in fields replaces it, because a later
            // put with the same key overwrites the earlier one.
            put("storeId", storeId)
            // For example, mapOf("count" to 3, "paid" to true) sends count as the number 3 and
            // paid as the string "true".
            fields.forEach { (key, value) -> put(key, if (value is Number) JsonPrimitive(value) else JsonPrimitive(value.toString())) }
        },
        token
    )
    // Verifies an external voucher code for a store through ownerAction.
    suspend fun verifyOwnerExternalVoucher(token: String, storeId: Int, code: String) = ownerAction(
        "store-ops/external-vouchers/verify",
        token,
        buildJsonObject {
            put("storeId", storeId)
            put("code", code)
        }
    )
    // Cancels by sourceId when it is positive, otherwise by id. For example, sourceId 0 and id 57
    // post to queue-tickets/57/cancel. The mini-app and brand keys are added only when they are
    // not blank.
    suspend fun cancelQueueTicket(ticket: QueueTicket, token: String, operationId: String = UUID.randomUUID().toString().lowercase()) = post<QueueTicket>(
        "queue-tickets/${ticket.sourceId.takeIf { it > 0 } ?: ticket.id}/cancel",
        buildJsonObject {
            if (ticket.miniAppId.isNotBlank()) put("miniAppId", ticket.miniAppId)
            if (ticket.brandKey.isNotBlank()) put("brandKey", ticket.brandKey)
            put("clientOperationId", operationId)
        },
        token
    )
    // Cancels by a bare id with a reason. A fresh operation id is generated unless the caller
    // passes one.
    suspend fun cancelQueue(id: Int, token: String, reason: String, operationId: String = UUID.randomUUID().toString().lowercase()) = post<QueueTicket>(
        "queue-tickets/$id/cancel",
        buildJsonObject {
            put("reason", reason)
            put("clientOperationId", operationId)
        },
        token
    )
    // Cancels a booking. The reason is omitted when it is blank.
    suspend fun cancelBooking(id: Int, token: String, reason: String = "") = post<Booking>("bookings/$id/cancel", buildJsonObject { if (reason.isNotBlank()) put("reason", reason) }, token)
    // Takes a queue ticket for a store. clientOperationId defaults to a new lowercase UUID on each
    // call.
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

    // Files a community report. The result type is inferred as JsonElement?, and the reply is
    // decoded without an envelope.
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
            // Each target id is sent only when it is positive, so a report can name any mix of
            // article, comment, conversation and member.
            if (articleId > 0) put("articleId", articleId)
            if (commentId > 0) put("commentId", commentId)
            if (conversationId > 0) put("conversationId", conversationId)
            if (targetMemberId > 0) put("targetMemberId", targetMemberId)
            put("reason", reason)
            // The detail is trimmed and dropped when nothing is left. sourcePage is dropped when
            // blank but is not trimmed.
            detail?.trim()?.takeIf { it.isNotEmpty() }?.let { put("detail", it) }
            sourcePage?.takeIf { it.isNotBlank() }?.let { put("sourcePage", it) }
        },
        token
    )

    // Marks a conversation as read with an empty body and returns the raw reply.
    suspend fun markConversationRead(conversationId: Int, token: String): JsonElement? = post(
        "community/messages/conversations/$conversationId/read",
        buildJsonObject { },
        token
    )

    // Reads the booking options of a store anonymously.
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

    // Creates a booking. The body comes from bookingCreateBodyForContract, and the unwrapped
    // Booking is returned.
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

    // A full URL is used as given and a path is joined to baseUrl; the Authorization header goes only with a token.
    private fun baseRequest(url: String, authorization: String): Request.Builder = Request.Builder()
        .url(if (url.startsWith("http://") || url.startsWith("https://")) url else baseUrl + url.removePrefix("/"))
        .header("Accept", "application/json")
        .apply { if (authorization.isNotBlank()) header("Authorization", "Bearer $authorization") }

    // This is used by post. The reply body is read once and decoded in full, so any T that cannot
    // be read from a blank body fails on an empty 2xx reply.
    private inline fun <reified T> executeRequest(request: Request): T {
        return client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw apiError(response.code, body, response.header("Retry-After").orEmpty())
            json.decodeFromString<T>(body)
        }
    }

    // The CPMA record of the signed-in customer; failures carry the CPMA error code and message.
    private fun cpmaAuthenticatedSelfLoad(token: String): CpmaAuthenticatedSelfPayload {
        // The path is relative, so baseRequest joins it to baseUrl and adds the Bearer header when
        // the token is present.
        val request = baseRequest("cpma/mine/self", token)
            .header("Cache-Control", "no-store")
            .get()
            .build()
        // The call blocks; it is only reached through cpmaAuthenticatedSelf, which runs it on IO.
        return client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // The HTTP status, the error code and message parsed from the body, and the
                // Retry-After header all go into the exception.
                val (code, message) = cpmaErrorPayload(body)
                throw CpmaAuthenticatedSelfException(response.code, code, response.header("Retry-After").orEmpty(), message)
            }
            json.decodeFromString<ApiEnvelope<CpmaAuthenticatedSelfPayload>>(body).data.validated()
        }
    }

    // Every helper GET runs on IO and throws apiError's exception on non-2xx. The whole body is
    // decoded as T, so envelope callers pick data out themselves.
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

    // This is the conditional variant of get. It sends If-None-Match only for a non-blank etag.
    private suspend inline fun <reified T> getWithHeaders(url: String, authorization: String = "", etag: String = ""): NetworkResult<T> {
        return withContext(Dispatchers.IO) {
            val request = baseRequest(url, authorization)
                .get()
                .apply { if (etag.isNotBlank()) header("If-None-Match", etag) }
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // 304 Not Modified answers the etag: it comes back without data for the caller's cache.
                if (!response.isSuccessful && response.code != 304) throw apiError(response.code, body, response.header("Retry-After").orEmpty())
                // A blank body, as with 304, gives null data instead of a decoding failure.
                // Missing headers become empty strings.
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

    // The JSON body is sent as UTF-8 and the request is executed on IO through executeRequest.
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

    // Runs the token-less, no-store GET used by the CPMA captcha and certificate search.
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

    // The CPMA counterpart of executeRequest: it adds the blank-body check and uses
    // cpmaLegacyError for failures.
    private inline fun <reified T> executeCpmaLegacyRequest(request: Request): T {
        return client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw cpmaLegacyError(response.code, body, response.header("Retry-After").orEmpty())
            }
            // A successful but empty CPMA reply is reported with the same status, code and message
            // as in the two CPMA POST calls.
            if (body.isBlank()) {
                throw CpmaLegacyLookupException(502, code = "CPMA_EMPTY_RESPONSE", message = "服务暂时没有返回结果，请稍后再试")
            }
            json.decodeFromString<T>(body)
        }
    }

    // Works like post but with PUT. It has its own copy of the read, check and decode steps.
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

    // Sends a DELETE with no body and applies the same error and decode rules as get.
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
            // A body that is not a JSON object leaves root null, so the code, message and ticket
            // all come out empty or null.
            val root = json.parseToJsonElement(body) as? JsonObject
            val error = root?.get("error") as? JsonObject
            val details = error?.get("details") as? JsonObject
            // jsonPrimitive throws when code or message is an object or array. runCatching then
            // drops the whole parse, including the ticket.
            val errorCode = error?.get("code")?.jsonPrimitive?.content?.trim().orEmpty()
            // The fallback to the top-level message applies only when error.message is absent. A
            // present but blank one stays blank.
            val message = error?.get("message")?.jsonPrimitive?.content?.trim()
                ?: root?.get("message")?.jsonPrimitive?.content?.trim()
                ?: ""
            // The ticket is decoded separately, so a malformed activeTicket becomes null without
            // losing the code and message.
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
            // Unlike apiError, it reads only error.code and error.message, with no top-level
            // fallback.
            val root = json.parseToJsonElement(body) as? JsonObject
            val error = root?.get("error") as? JsonObject
            val errorCode = error?.get("code")?.jsonPrimitive?.content?.trim().orEmpty()
            val message = error?.get("message")?.jsonPrimitive?.content?.trim().orEmpty()
            errorCode to message
        }.getOrDefault("" to "")

    // Pure helpers that turn inputs into the exact query and body values sent to the gateway. They
    // are kept free of I/O so they can be called directly.
    companion object {
        // Gives a time-based key only for the first page of the unfiltered recommended feed. For
        // example, feed "recommended", cursor "" and keyword "  " give "android-community-"
        // followed by nowMillis; any cursor gives a blank key, which communityFeed omits.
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

        // A blank service name falls back to a fixed default title.
        fun nailJournalTitleForContract(serviceName: String): String =
            serviceName.trim().ifBlank { "我的美甲小记" }

        // Sharing makes the journal public; otherwise it stays private.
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

        // Builds the post body for a nail journal entry. Text fields are trimmed, the post is
        // always an image "service_note", and the store is marked external.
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
                // The trimmed store name is sent both as the service store and as the location.
                put("locationName", normalizedStoreName)
                put("serviceName", normalizedServiceName)
                // A null amount leaves the field out instead of sending JSON null.
                if (serviceAmount != null) {
                    put("serviceAmount", serviceAmount)
                }
                put("serviceTechnicianName", technicianName.trim())
                putJsonArray("mediaItems") {
                    // Only the first upload is attached, and an empty list sends an empty
                    // mediaItems array. The top-level mediaType stays "image" whatever the
                    // upload's own mediaType is.
                    uploads.take(1).forEach { upload ->
                        add(
                            buildJsonObject {
                                put("url", upload.url)
                                put("fileId", upload.fileId)
                                put("mediaType", upload.mediaType)
                                // The cover uses the same 900, then 480, then plain thumbnail
                                // order as in createCommunityPost.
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

        // Sorting by group and then label makes the parameter the same for any input order. For
        // example, filters (3, 9) and (1, 4) become "1:4,3:9".
        fun galleryFiltersForContract(filters: List<GalleryAppliedFilter>): String =
            filters
                .sortedWith(compareBy<GalleryAppliedFilter> { it.groupId }.thenBy { it.labelId })
                .joinToString(",") { "${it.groupId}:${it.labelId}" }
    }

    // Builds the CPMA lookup exception from a failed reply. Parse failures leave the code and
    // message empty and the retry hint at zero.
    private fun cpmaLegacyError(
        statusCode: Int,
        body: String,
        retryAfterHeader: String,
    ): CpmaLegacyLookupException {
        // Code and message come from "error", the retry hint from "error.details";
        // values are taken as their text content.
        val parsed =
            runCatching {
                val error =
                    (json.parseToJsonElement(body) as? JsonObject)
                        ?.get("error") as? JsonObject
                val details = error?.get("details") as? JsonObject
                Triple(
                    error?.get("code")?.jsonPrimitive?.content.orEmpty(),
                    error?.get("message")?.jsonPrimitive?.content.orEmpty(),
                    details?.get("retryAfterSeconds")?.jsonPrimitive?.content?.toIntOrNull() ?: 0,
                )
            }.getOrDefault(Triple("", "", 0))
        // A numeric Retry-After header takes precedence, with negative values raised to zero.
        // Without one, error.details.retryAfterSeconds is used. For example, a header of "30"
        // gives 30, and a missing header with a details value of "12" gives 12.
        val retryAfterSeconds =
            retryAfterHeader.toIntOrNull()?.coerceAtLeast(0) ?: parsed.third.coerceAtLeast(0)
        return CpmaLegacyLookupException(
            statusCode = statusCode,
            code = parsed.first,
            retryAfterSeconds = retryAfterSeconds,
            message = parsed.second,
        )
    }
}

/**
 * All seven booking fields are always present and sent exactly as given, with no trimming or
 * omission.
 */
fun bookingCreateBodyForContract(
    storeId: Int,
    serviceId: Int,
    customerPhone: String,
    slotId: String,
    startAt: String,
    clientOperationId: String,
    miniAppId: String,
): JsonObject = buildJsonObject {
    put("storeId", storeId)
    put("serviceId", serviceId)
    put("customerPhone", customerPhone)
    put("slotId", slotId)
    put("startAt", startAt)
    put("clientOperationId", clientOperationId)
    put("miniAppId", miniAppId)
}

// Points every collection that has more lessons, and the payload itself when any
// collection does, at the offset following the requested lesson window.
internal fun CourseCollectionPayload.withCourseLessonOffsetPagination(
    lessonOffset: Int,
    lessonLimit: Int,
): CourseCollectionPayload {
    // The next cursor is the end of the requested window. For example, offset 25 and limit 25 give
    // "50" for each collection with more lessons, and "50" for the payload too.
    val consumed = lessonOffset + lessonLimit
    // When no collection has more lessons, the payload's nextCursor becomes null, which ends the
    // paging.
    val transitionInProgress = items.any { it.hasMoreLessons }
    return copy(
        items = items.map { item ->
            item.copy(
                nextLessonsCursor = consumed.takeIf { item.hasMoreLessons }?.toString(),
            )
        },
        nextCursor = consumed.takeIf { transitionInProgress }?.toString(),
    )
}

// Blocking raw upload of one community media file (image or video) to the shared media endpoint;
// the file's facts travel in the query, as for the AI nail photo.
internal fun uploadCommunityMediaPart(
    mimeType: String,
    api: LorroroApi,
    mediaType: String,
    fileName: String,
    width: Int,
    height: Int,
    durationSeconds: Int,
    token: String,
    bytes: ByteArray,
): CommunityMediaUpload {
    // Like the AI nail photo, it sends the width and height as at least 1. The duration is raised
    // to at least 0, so images can pass 0.
    val url = "${api.baseUrl}community/media/upload-raw".toHttpUrl().newBuilder()
        .addQueryParameter("mediaType", mediaType)
        .addQueryParameter("fileName", fileName)
        .addQueryParameter("mimeType", mimeType)
        .addQueryParameter("width", width.coerceAtLeast(1).toString())
        .addQueryParameter("height", height.coerceAtLeast(1).toString())
        .addQueryParameter("durationSeconds", durationSeconds.coerceAtLeast(0).toString())
        .build()
    val requestBuilder = Request.Builder()
        .url(url)
        .header("Accept", "application/json")
    // The Bearer header is added only for a non-blank token.
    if (!token.isBlank()) {
        requestBuilder.header("Authorization", "Bearer $token")
    }
    // An unparsable mimeType gives a null media type, so the body is sent without a content type.
    val request = requestBuilder.post(bytes.toRequestBody(mimeType.toMediaTypeOrNull())).build()
    // The call blocks; uploadCommunityMedia runs this function on the IO dispatcher.
    api.client.newCall(request).execute().use { response ->
        val raw = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            throw api.apiError(response.code, raw, response.header("Retry-After").orEmpty())
        }
        // The reply is unwrapped from ApiEnvelope with explicit serializers, and the upload record
        // is returned directly from inside use.
        return api.json.decodeFromString(ApiEnvelope.serializer(CommunityMediaUpload.serializer()), raw).data
    }
}
