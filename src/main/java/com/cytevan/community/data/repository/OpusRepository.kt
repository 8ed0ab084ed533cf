/*
 * Implements OpusDataSource by forwarding each call to the OpusApi service and wrapping the
 * returned Observable in BaseRepository's load or loadSchedulable helper. Calls that return data
 * pass a field-selection string from Field, limiting which attributes come back; the delete calls
 * pass none. The service defaults to OpusApi.get() but can be replaced through the constructor. A
 * lazily built singleton is exposed through get(), separate from OpusDataSource.Factory, whose
 * create constructs a new repository each time it runs.
 */
package com.cytevan.community.data.repository

import android.content.Context
import com.cytevan.community.data.net.OpusApi
import com.cytevan.community.data.pojo.OpusTagItemPojo
import com.cytevan.community.data.pojo.OpusTagPojo
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

class OpusRepository(context: Context, private val service: OpusApi = OpusApi.get()) : BaseRepository(context), OpusDataSource {

    override fun getOpusTags(): Observable<OpusTagPojo> {
        // Only this call sets loadOnce and force, both to true; what they do is decided inside
        // BaseRepository.load.
        return load(service.getOpusTags(Field.GET_OPUS_TAG), loadOnce = true, force = true)
    }

    override fun getComments(id: String, offset: Int, pageSize: Int): Observable<MutableList<CommentModel>> {
        return loadSchedulable(service.getComments(id, offset, pageSize, Field.GET_COMMENDS))
    }

    override fun deleteUgcTag(ids: String): Observable<Void> {
        return load(service.deleteUgcTag(ids))
    }

    override fun postOpusTags(name: String): Observable<OpusTagItemPojo> {
        return load(service.postOpusTags(name, Field.POST_OPUS_TAG))
    }

    override fun postComment(id: String, replyId: String?, content: String): Observable<CommentModel> {
        // Reuses the comment selection, so a posted comment comes back in the same shape as
        // fetched ones.
        return loadSchedulable(service.postComment(id, replyId, content, Field.GET_COMMENDS))
    }

    override fun deleteComment(id: String): Observable<Void> {
        return loadSchedulable(service.deleteComment(id))
    }

    object Field : BaseField() {
        /**
         * Selects a comment with its images at two sizes, its author, its nested sub-comments and
         * the user each one replies to.
         */
        const val GET_COMMENDS = "{comment_id,create_time,content,images{s(w:480,h:480,format:\"webp\"){url,width,height},l(w:800,format:\"webp\"){url,width,height}},user{uid,nickname,hanging_mark,verified_type,verified_desc,cpma,avatar{s(w:480,format:\"webp\"){url,width,height}}},sub_comments{comment_id,create_time,content,images{s(w:480,format:\"webp\"){url,width,height},l(w:800,format:\"webp\"){url,width,height}},user{uid,nickname},reply_comment{user{uid,nickname}}},reply_comment{user{uid,nickname}}}"

        const val GET_OPUS_TAG = "{system{id,name,origin,selectableChildrenCount,tags{id,name}},ugc{tags{id,name}}}"

        const val POST_OPUS_TAG = "{id,name}"
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to get() still build
         * only one instance.
         */
        private val singletonLazy: Lazy<OpusRepository> = lazy { OpusRepository(AppContextHelper.getContext()) }

        @JvmStatic
        fun get(): OpusRepository {
            return singletonLazy.value
        }
    }

}
