package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.CommunityCommentCreateResult
import cn.lorroro.android.core.model.CommunityCommentPayload
import cn.lorroro.android.core.model.CommunityFeedPayload
import cn.lorroro.android.core.model.CommunityMediaUpload
import cn.lorroro.android.core.model.CommunityPostCreateResult
import cn.lorroro.android.core.model.CommunityPostDetailPayload
import cn.lorroro.android.core.model.CommunityReactionResult
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.GalleryPreferenceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.HttpUrl.Companion.toHttpUrl

class LorroroApi(
    baseUrl: String,
) {
    private val baseUrl: String = baseUrl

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
        // Only the envelope's data field reaches callers; every other envelope field is discarded.
        return envelope.data
    }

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
                // Blank values are left out entirely, not sent empty. The cursor goes out
                // untrimmed, while keyword and refreshKey are trimmed.
                if (cursor.isNotBlank()) addQueryParameter("cursor", cursor)
                if (keyword.isNotBlank()) addQueryParameter("keyword", keyword.trim())
                if (refreshKey.isNotBlank()) addQueryParameter("refreshKey", refreshKey.trim())
            }
            .build()
        val envelope = get<ApiEnvelope<CommunityFeedPayload>>(url.toString(), token)
        return envelope.data
    }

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

    suspend fun communityPostDetail(
        postId: Int,
        token: String = "",
    ): CommunityPostDetailPayload {
        // get takes a full URL built from baseUrl, while the post calls in this class pass a path
        // relative to it.
        val envelope = get<ApiEnvelope<CommunityPostDetailPayload>>(
            baseUrl + "community/posts/$postId",
            token,
        )
        return envelope.data
    }

    suspend fun communityComments(
        postId: Int,
        limit: Int = 20,
        cursor: String = "",
        token: String = "",
    ): CommunityCommentPayload {
        // Same trailing-slash rule for baseUrl and the same 1..80 limit clamp as the feed query.
        val url = (baseUrl + "community/posts/$postId/comments").toHttpUrl().newBuilder()
            .addQueryParameter("limit", limit.coerceIn(1, 80).toString())
            .apply {
                if (cursor.isNotBlank()) addQueryParameter("cursor", cursor)
            }
            .build()
        val envelope = get<ApiEnvelope<CommunityCommentPayload>>(url.toString(), token)
        return envelope.data
    }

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
                // Trimmed before sending; a body that trims to empty is still sent.
                put("body", body.trim())
                // A null parentId omits the key rather than sending JSON null.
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
        // Runs on the IO dispatcher with the whole file already held in memory as a byte array.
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
                // Title and body are trimmed, but empty results are not rejected here.
                put("title", title.trim())
                put("body", body.trim())
                // Checks every upload, not only the first nine, so one video anywhere makes the
                // whole post "video"; an empty list gives "image".
                val mediaType = if (uploads.any { it.mediaType == "video" }) "video" else "image"
                put("mediaType", mediaType)
                put("publishChannel", "app")
                put("sourcePage", "android_community_publish")
                put("communityVisibility", "public")
                putJsonArray("mediaItems") {
                    // Uploads past the ninth are dropped without any error.
                    uploads.take(9).forEach { upload ->
                        add(
                            buildJsonObject {
                                put("url", upload.url)
                                put("fileId", upload.fileId)
                                put("mediaType", upload.mediaType)
                                // Cover falls back from the 900 thumbnail to the 480 one, then to
                                // the plain thumbnail; if all three are blank, an empty string is
                                // sent.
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
}
