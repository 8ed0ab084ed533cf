/*
 * Adapts the course data source to IRepository by building the parameter maps it expects. The data
 * source is obtained lazily, on first use.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.network.base.BaseRetrofitApi

import core.support.unsafeLazy

import rx.Observable

class NormalCourseRepository : IRepository{
    private val dataSource by unsafeLazy {
        CourseDataSource.Factory.get()
    }

    override fun getComments(id: String, limit: Int, offset: Int, sortBy: String, order: String): Observable<List<CommentModel>> {
        // The sort is fixed at create_time descending, so the sortBy and order arguments have no
        // effect. The data source takes offset before limit.
        val sort = mutableMapOf("sortby" to "create_time","order" to "desc")

        return dataSource.getComments(id, offset, limit, sort)
    }

    override fun postComment(id: String, replayTo: String?, content: String, code: String?): Observable<CommentModel> {
        val paramsMap = mutableMapOf("content" to content)
        // reply_id is sent only for a non-empty replayTo. images is sent only for a non-empty
        // code, as a one-item list.
        if (!replayTo.isNullOrEmpty()){
            paramsMap["reply_id"] = replayTo.toString()
        }
        if (!code.isNullOrEmpty()){
            paramsMap["images"] = BaseRetrofitApi.listToStringParams(listOf(code))
        }
        return dataSource.postComments(id, paramsMap)
    }

    override fun deleteComment(id: String): Observable<Void> {
        return dataSource.deleteComment(id)
    }
}
