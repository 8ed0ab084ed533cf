/*
 * Contract for the article screen. Presenter operations report back through the View's callbacks.
 * Loading the article, loading comments, and posting or deleting comments each have a failure
 * callback, while praise and collect have only success callbacks.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.view_models.ArticleBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.support.enums.Update

class ArticleProtocol {

    interface View : BaseView {

        fun onLoadArticleSuccess(article: ArticleBean)

        /**
         * 加载文章失败
         */
        fun onLoadArticleFail()

        /**
         * Called instead of onLoadArticleFail when loading fails with custom error code 20102.
         */
        fun onLoadArticleDeleteCode()

        fun onLoadCommentsSuccess(comments: List<CommentModel>)

        /**
         * Called only when a non-Top comment page finds no data.
         */
        fun onLoadCommentsDataNotFound()

        fun onLoadCommentsFail()

        fun onPostPraiseSuccess()

        fun onDeletePraiseSuccess()

        fun onPostCollectSuccess()

        fun onDeleteCollectSuccess()

        fun onDeleteCommentSuccess(comment: CommentModel)

        fun onDeleteCommentFail()

        fun onPostCommentsSuccess(comment: CommentModel)

        /**
         * Called when a reply has been added to an existing comment's sub_comments.
         */
        fun onPostSubCommentsSuccess(comment: CommentModel)

        fun onPostCommentsFail()
    }

    interface Presenter : BasePresenter {

        val article: ArticleBean?

        val comments: List<CommentModel>?

        fun loadArticle(articleId: String)

        /**
         * @param update 刷新类型
         */
        fun loadComments(articleId: String, update: Update)

        fun postCollect(articleId: String)

        fun deleteCollect(articleId: String)

        fun postPraise(articleId: String)

        fun deletePraise(articleId: String)

        /**
         * position indexes the top-level comment list and is used only when replyCommentId is
         * non-empty.
         */
        fun postComments(articleId: String, replyCommentId: String?, content: String?, code: String?, position: Int)

        /**
         * childPosition is -1 for a top-level comment, or otherwise the reply's index within the
         * comment at position.
         */
        fun deleteComment(comment: CommentModel, position: Int, childPosition: Int)
    }

}
