package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryAuthorFollowResult
import cn.lorroro.android.core.model.GalleryAuthorProfilePayload
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.GalleryPayload
import cn.lorroro.android.core.model.GalleryTaxonomyPayload
import cn.lorroro.android.core.model.StoreBrand
import cn.lorroro.android.core.model.StoreListPayload
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl

class LorroroApi(private val baseUrl: String) {

    suspend fun stores(brand: StoreBrand, keyword: String = ""): StoreListPayload {
        // baseUrl is joined by plain concatenation, so it must end with "/". toHttpUrl throws if
        // the result is not a valid http(s) URL.
        val url = (baseUrl + "stores/nearby").toHttpUrl().newBuilder()
            .addQueryParameter("miniAppId", brand.miniAppId)
            .addQueryParameter("limit", "100")
            .addQueryParameter("includeUnavailable", "true")
            .apply { if (keyword.isNotBlank()) addQueryParameter("q", keyword.trim()) }
            .build()
            .toString()
        return get<ApiEnvelope<StoreListPayload>>(url).data
    }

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
                // A blank cursor is left out, which requests the first page.
                if (cursor.isNotBlank()) addQueryParameter("cursor", cursor)
                if (query.isNotBlank()) addQueryParameter("q", query.trim())
                if (filters.isNotEmpty()) addQueryParameter("filters", filters.galleryFiltersForContract())
            }
            .build()
            .toString()
        return get<ApiEnvelope<GalleryPayload>>(url, token).data
    }

    suspend fun galleryTaxonomy(): GalleryTaxonomyPayload {
        val url = baseUrl + "community/style-gallery/taxonomy"
        return get<ApiEnvelope<GalleryTaxonomyPayload>>(url).data
    }

    suspend fun galleryStyle(styleKey: String, token: String = ""): GalleryItem {
        val normalizedKey = styleKey.trim()
        // A blank or whitespace-only key fails with the same user-facing message as a style that
        // is not found.
        check(normalizedKey.isNotBlank()) { "内容已下架或暂时不可见" }
        val directUrl = (baseUrl + "community/style-gallery").toHttpUrl().newBuilder()
            .addQueryParameter("limit", "1")
            .addQueryParameter("sessionKey", "android-ios-parity")
            .addQueryParameter("styleKey", normalizedKey)
            .build()
            .toString()
        val direct = get<ApiEnvelope<GalleryPayload>>(directUrl, token).data
        // The direct lookup can return an item whose styleKey differs, so the match is checked on
        // either styleKey or id before it is returned.
        direct.items.firstOrNull { it.styleKey == normalizedKey || it.id == normalizedKey }?.let { return it }

        // Fall back to paging through the gallery, at most 8 pages.
        var cursor = ""
        // At most 8 pages of 40 items each, so up to 320 items are scanned before giving up with
        // the same message as a blank key.
        repeat(8) {
            val page = gallery(limit = 40, cursor = cursor, sort = "recommend", token = token)
            page.items.firstOrNull { it.styleKey == normalizedKey || it.id == normalizedKey }?.let { return it }
            cursor = page.nextCursor ?: ""
            // A null or blank nextCursor means there are no more pages, so the search stops here
            // instead of re-requesting the first page.
            if (cursor.isBlank()) error("内容已下架或暂时不可见")
        }

        error("内容已下架或暂时不可见")
    }

    suspend fun galleryAuthorProfile(
        authorKey: String,
        authorName: String = "",
        limit: Int = 20,
        cursor: String = "",
        token: String = ""
    ): GalleryAuthorProfilePayload {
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

    suspend fun setGalleryAuthorFollow(
        authorKey: String,
        authorName: String,
        active: Boolean,
        operationId: String,
        token: String
    ): GalleryAuthorFollowResult {
        val body = buildJsonObject {
            put("authorKey", authorKey)
            if (authorName.isNotBlank()) put("authorName", authorName)
            put("active", active)
            put("operationId", operationId)
        }
        return post<ApiEnvelope<GalleryAuthorFollowResult>>("community/style-gallery/author-follows", body, token).data
    }

    suspend fun recordGalleryEvent(item: GalleryItem, action: String = "preview") {
        val body = buildJsonObject {
            // A blank styleKey falls back to the item id. Numeric ids are sent only when positive,
            // so 0 means absent.
            put("styleKey", item.styleKey.ifBlank { item.id })
            if (item.postId > 0) put("postId", item.postId)
            if (item.mediaId > 0) put("mediaId", item.mediaId)
            if (item.storeGalleryImageId > 0) put("storeGalleryImageId", item.storeGalleryImageId)
            if (item.styleItemId > 0) put("styleItemId", item.styleItemId)
            if (item.imageIndex > 0) put("imageIndex", item.imageIndex)
            put("action", action)
            put("sessionKey", "android-ios-parity")
        }
        // The event is posted with an empty token regardless of sign-in.
        post<Unit>("community/style-gallery/events", body, "")
    }

}
