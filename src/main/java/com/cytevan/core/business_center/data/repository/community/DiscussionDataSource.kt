/*
 * Declares the discussion operations: best and latest comment pages, a discussion fetch with an
 * optional cache, posting a comment from a map of form values, and praising, unpraising or
 * deleting a comment. Ids are nullable throughout. The companion Factory's create builds a
 * DiscussionRepository on the application context.
 */
package com.cytevan.core.business_center.data.repository.community

import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.community.DiscussionModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface DiscussionDataSource {
    fun getCommentsBest(discussionId: String?, offset: Int, pageSize: Int): Observable<List<CommentModel>>

    fun getCommentsLatest(discussionId: String?, offset: Int, pageSize: Int): Observable<List<CommentModel>>

    fun getDiscussion(discussionId: String?, isUseCache: Boolean): Observable<DiscussionModel>

    /**
     * Keys and values may be null; DiscussionRepository drops any entry with a null key or value
     * before sending it.
     */
    fun postComment(discussionId: String?, map: Map<String?, String?>?): Observable<CommentModel>

    fun postCommentPraise(commentId: String?): Observable<Void>

    fun deleteCommentPraise(commentId: String?): Observable<Void>

    fun deleteComment(commentId: String?): Observable<Void>

    companion object Factory: Provider<DiscussionDataSource>() {

        override fun create(): DiscussionDataSource {
            return DiscussionRepository(AppContextHelper.getContext())
        }
    }
}
