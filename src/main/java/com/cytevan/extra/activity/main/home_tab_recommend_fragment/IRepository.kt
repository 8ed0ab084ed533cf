/*
 * Comment backend used by the dialog helper. Each content type supplies its own way to page, post
 * and delete comments.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.models.CommentModel

import rx.Observable

interface IRepository {
    fun getComments(id: String, limit: Int, offset: Int, sortBy: String, order: String): Observable<List<CommentModel>>
    fun postComment(id: String, replayTo: String?, content: String, code: String?): Observable<CommentModel>
    fun deleteComment(id: String): Observable<Void>
}
