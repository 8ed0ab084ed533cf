/*
 * Declares the community opus operations as RxJava Observables: listing, creating and deleting
 * tags, plus paged comment loading, posting and deleting. The Factory companion builds an
 * OpusRepository from the application context.
 */
package com.cytevan.community.data.repository

import com.cytevan.community.data.pojo.OpusTagItemPojo
import com.cytevan.community.data.pojo.OpusTagPojo
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface OpusDataSource {
    companion object Factory : Provider<OpusDataSource>() {
        override fun create(): OpusDataSource {
            return OpusRepository(AppContextHelper.getContext())
        }
    }

    fun getOpusTags(): Observable<OpusTagPojo>

    /**
     * offset and pageSize go to the API unchanged, so the caller tracks the paging position.
     */
    fun getComments(id: String, offset: Int, pageSize: Int): Observable<MutableList<CommentModel>>

    fun deleteUgcTag(ids: String): Observable<Void>

    fun postOpusTags(name: String): Observable<OpusTagItemPojo>

    fun postComment(id: String, replyId: String?, content: String): Observable<CommentModel>

    fun deleteComment(id: String): Observable<Void>
}
