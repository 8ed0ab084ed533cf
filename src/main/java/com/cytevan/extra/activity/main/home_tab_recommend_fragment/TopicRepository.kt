/*
 * Implements IRepository for topic comments. Each method builds a map of request parameters and
 * passes it to a TopicDataSource obtained on first use. The data source's Observables are returned
 * unchanged.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import core.support.unsafeLazy
import rx.Observable

class TopicRepository : IRepository {

    private val dataSource: Lazy<TopicDataSource> = unsafeLazy { TopicDataSource.Factory.get() }

    private fun getDataSource(): TopicDataSource {
        return dataSource.value
    }

    override fun deleteComment(id: String): Observable<Void> {
        return getDataSource().deleteComment(id)
    }

    override fun getComments(id: String, limit: Int, offset: Int, sortBy: String, order: String): Observable<List<CommentModel>> {
        // limit and offset are sent as decimal strings; for example, limit 20 and offset 40 become
        // "20" and "40".
        val params: MutableMap<String, String> = mutableMapOf("limit" to limit.toString(), "offset" to offset.toString(), "sortby" to "create_time", "order" to "asc")

        return getDataSource().getComments(id, params)
    }

    override fun postComment(id: String, replayTo: String?, content: String, code: String?): Observable<CommentModel> {
        val map: MutableMap<String, String> = mutableMapOf("content" to content)
        // reply_id is added only when replayTo is neither null nor empty, so a comment with no
        // reply target carries only content.
        if (replayTo.isNullOrEmpty().not()) {
            map["reply_id"] = replayTo!!
        }
        if (code.isNullOrEmpty().not()) {
            // A non-empty code is wrapped in a one-element list and converted by
            // listToStringParams into the images value.
            val imageParams: String = BaseRetrofitApi.listToStringParams(listOf(code!!))
            map["images"] = imageParams
        }
        return getDataSource().postComments(id, map)
    }
}
