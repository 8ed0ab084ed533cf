/*
 * Implements DiscussionDataSource over DiscussionApi, wrapping each request with
 * BaseRepository.loadSchedulable. Every nullable id is replaced by an empty string before it
 * reaches the service, whose parameters are non-null strings. The comment lists and postComment
 * share COMMENT_FIELD, so a newly posted comment comes back in the same shape as listed ones.
 * getDiscussion alone passes the caller's cache flag through.
 */
package com.cytevan.core.business_center.data.repository.community

import android.content.Context
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.data.net.community.DiscussionApi
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.community.DiscussionModel
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

class DiscussionRepository(context: Context, private val service: DiscussionApi = DiscussionApi.Factory.get()) : BaseRepository(context), DiscussionDataSource {

    companion object Field {
        /**
         * Requests the cover in two sizes, m at width 320 and l at width 1080, both in webp with
         * https URLs, plus the author's verification fields.
         */
        const val DISCUSSION_FIELD = "{id,title,content,hot,cover{m(w:320,format:\"webp\"){url(protocol:\"https\"),width,height},l(w:1080,format:\"webp\"){url(protocol:\"https\"),width,height}},author{uid,nickname,verified_type,verified_desc,cpma,avatar{s(w:320,format:\"webp\"){url,width,height}}}}"
        /**
         * Shared by getCommentsBest, getCommentsLatest and postComment; the user's avatar uses the
         * s variant at width 320.
         */
        const val COMMENT_FIELD = "{comment_id,create_time,content,praised,praise_count,user{uid,nickname,verified_type,verified_desc,cpma,avatar{s(w:320,format:\"webp\"){url(protocol:\"https\"),width,height}}}}"
    }

    override fun getCommentsBest(discussionId: String?, offset: Int, pageSize: Int): Observable<List<CommentModel>> = loadSchedulable(service.getCommentsBest(discussionId
            ?: "", offset, pageSize, COMMENT_FIELD))

    override fun getCommentsLatest(discussionId: String?, offset: Int, pageSize: Int): Observable<List<CommentModel>> = loadSchedulable(service.getCommentsLatest(discussionId
            ?: "", offset, pageSize, COMMENT_FIELD))

    override fun getDiscussion(discussionId: String?, isUseCache: Boolean): Observable<DiscussionModel> = loadSchedulable(service.getDiscussion(discussionId
            ?: "", DISCUSSION_FIELD), isUseCache, true)

    override fun postComment(discussionId: String?, map: Map<String?, String?>?): Observable<CommentModel> {
        // For example, {"content" to "hi", "tag" to null, null to "x"} becomes {"content" to
        // "hi"}, and a null map leaves paramMap empty.
        val paramMap: MutableMap<String, String> = ArrayMap()
        // Entries without a key or value cannot be sent as form fields and are left out.
        map?.forEach { (key, value) ->
            if (key != null && value != null) {
                paramMap[key] = value
            }
        }
        // A null discussionId is sent as an empty string, the same as in the read calls above.
        return loadSchedulable(service.postComment(discussionId ?: "", paramMap, COMMENT_FIELD))
    }

    override fun postCommentPraise(commentId: String?): Observable<Void>  = loadSchedulable(service.postCommentPraise(commentId ?: ""))

    override fun deleteCommentPraise(commentId: String?): Observable<Void>  = loadSchedulable(service.deleteCommentPraise(commentId ?: ""))

    override fun deleteComment(commentId: String?): Observable<Void>  = loadSchedulable(service.deleteComment(commentId ?: ""))
}
