/*
 * Adapts the community opus data source to IRepository. The data source is obtained lazily, on
 * first use.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.community.data.repository.OpusDataSource
import com.cytevan.core.business_center.models.CommentModel

import core.support.unsafeLazy

import rx.Observable

class OpusRepository : IRepository{
    private val dataSource by unsafeLazy {
        OpusDataSource.Factory.get()
    }

    override fun getComments(id: String, limit: Int, offset: Int, sortBy: String, order: String): Observable<List<CommentModel>> {
        // sortBy and order are not passed on. map { it } emits each list unchanged.
        return dataSource.getComments(id, offset, limit).map { it }
    }

    override fun postComment(id: String, replayTo: String?, content: String, code: String?): Observable<CommentModel> {
        // code is not sent with the comment.
        return dataSource.postComment(id, replayTo, content)
    }
    override fun deleteComment(id: String): Observable<Void> =  dataSource.deleteComment(id)
}
