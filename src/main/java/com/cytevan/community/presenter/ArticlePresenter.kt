/*
 * Drives the article detail screen. It loads one article and pages of its comments from
 * ArticleRepository, applies praise, collect and comment changes, and reports each outcome to
 * ArticleProtocol.View on the main thread. The loaded article and the comment list built up across
 * pages are held here and changed in place, so the view reads these same objects through article
 * and comments. Each request's subscription is added to compositeSubscription from
 * BasePresenterImpl.
 */
package com.cytevan.community.presenter

import android.app.Activity
import com.cytevan.core.business_center.content.ErrorCode
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.view_models.ArticleBean
import com.cytevan.core.business_center.models.view_models.transformers.ArticleTransformer
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.ArticleRepository
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XTextUtil
import rx.android.schedulers.AndroidSchedulers
import java.util.Arrays

class ArticlePresenter(view: ArticleProtocol.View) : BasePresenterImpl<ArticleProtocol.View>(view), ArticleProtocol.Presenter {

    /**
     * Set only by a successful loadArticle. Until then the praise, collect and comment-count
     * updates below do nothing, because they all go through article?.
     */
    var articleBean: ArticleBean? = null
    /**
     * Page index for comment paging. -1 means no page has been loaded yet, so a first non-Top load
     * increments it to page 0.
     */
    private var currentPage = -1

    private val articleRepository = ArticleRepository.create(context)

    /**
     * Comments gathered across pages in the order the server returns them. The reply and delete
     * methods index into it by the position the view passes.
     */
    var commentList: MutableList<CommentModel> = mutableListOf()

    override val article: ArticleBean?
        get() = articleBean

    /**
     * Returns the same mutable list, not a copy, so later loads and deletes change what the view
     * already holds.
     */
    override val comments: List<CommentModel>?
        get() = commentList


    override fun loadArticle(articleId: String) {
        // flatMap through ArticleTransformer yields the ArticleBean, which is then delivered on
        // the main thread.
        val subscription = articleRepository.getArticle(articleId)
                .flatMap(ArticleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<ArticleBean>() {
                    override fun onNext(articleBean: ArticleBean) {
                        // Stored before the view is notified, so any view code that reads article
                        // already sees the new bean.
                        this@ArticlePresenter.articleBean = articleBean
                        view.onLoadArticleSuccess(articleBean)

                    }

                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        // Custom error code 20102 gets its own view callback; every other error
                        // goes to onLoadArticleFail.
                        if (customErrorCode == 20102) {
                            view.onLoadArticleDeleteCode()
                        } else {
                            view.onLoadArticleFail()
                        }
                    }
                })
        compositeSubscription?.add(subscription)
    }

    override fun loadComments(articleId: String, update: Update) {
        // Top restarts at page 0 and any other Update advances one page. The offset is currentPage
        // * 24, so Top gives offset 0 and the two following loads give 24, then 48.
        if (update === Update.Top) {
            currentPage = 0
        } else {
            currentPage++
        }
        val params = mutableMapOf<String, String>().apply {
            // Comments are requested in descending order.
            put("order", "desc")
        }
        val subscription = articleRepository.getCommentsList(articleId, currentPage * 24, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<List<CommentModel>>() {
                    override fun onNext(comments: List<CommentModel>?) {

                        // The list is cleared only once the refresh succeeds, so a failed refresh
                        // leaves the old comments in place.
                        if (update == Update.Top) {
                            commentList.clear()
                            currentPage = 0
                        }
                        commentList.addAll(comments ?: mutableListOf())
                        // A null page leaves the list unchanged and sends nothing to the view.
                        comments?.run { view.onLoadCommentsSuccess(comments) }

                    }

                    override fun onDataNotFound() {
                        super.onDataNotFound()
                        // An empty refresh is not reported; only a later page with no data reaches
                        // the view.
                        if (update != Update.Top) {
                            view.onLoadCommentsDataNotFound()
                        }
                    }

                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        if (update != Update.Top) {
                            // Undoes this call's increment so the next load retries the same
                            // offset. A Top load is already at 0.
                            currentPage--
                        }
                        view.onLoadCommentsFail()
                    }
                })
        compositeSubscription?.add(subscription)
    }

    override fun postCollect(articleId: String) {
        // Marked collected before the request is sent; this method never resets the flag.
        article?.collected = true
        val subscription = articleRepository.postCollect(articleId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<Void>() {
            override fun onNext(aVoid: Void?) {
                view.onPostCollectSuccess()
            }
        })
        compositeSubscription?.add(subscription)
    }

    override fun deleteCollect(articleId: String) {
        article?.collected = false
        compositeSubscription.add(articleRepository.deleteCollect(articleId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<Void>() {
            override fun onNext(aVoid: Void?) {
                view.onDeleteCollectSuccess()
            }
        }))
    }

    override fun postPraise(articleId: String) {
        article?.praised = true
        // Praise is applied optimistically. A missing count is treated as 0, so null becomes 1 and
        // 4 becomes 5.
        article?.praiseCount = (article?.praiseCount ?: 0) + 1
        val subscription = articleRepository.postPraise(articleId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<Void>() {
            override fun onNext(aVoid: Void?) {
                view.onPostPraiseSuccess()
            }
        })
        compositeSubscription?.add(subscription)
    }

    override fun deletePraise(articleId: String) {
        article?.praised = false
        // Mirrors postPraise. A missing count is treated as 1, so it drops to 0.
        article?.praiseCount = (article?.praiseCount ?: 1) - 1
        val subscription = articleRepository.deletePraise(articleId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<Void>() {
            override fun onNext(aVoid: Void?) {
                view.onDeletePraiseSuccess()
            }
        })
        compositeSubscription?.add(subscription)
    }

    override fun postComments(articleId: String, replyCommentId: String?, content: String?, code: String?, position: Int) {
        val params = mutableMapOf<String, String>().apply {
            // Null content is sent as an empty string; reply_id and images are added only when
            // they are non-empty.
            put("content", content.orEmpty())
        }
        if (!replyCommentId.isNullOrEmpty()) {
            params["reply_id"] = replyCommentId
        }
        if (!code.isNullOrEmpty()) {
            // The single image code is wrapped in a one-element list and encoded by
            // BaseRetrofitApi.listToStringParams.
            params["images"] = BaseRetrofitApi.listToStringParams(Arrays.asList(code))
        }
        compositeSubscription.add(articleRepository.postComments(articleId, params)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<CommentModel>() {
            override fun onNext(comment: CommentModel) {
                article?.let {
                    // Each new comment or reply adds one to the article's comment count.
                    article?.commentCount = (article?.commentCount ?: 0) + 1
                }
                // A reply goes into the sub_comments of the comment at position when that index
                // exists. Otherwise, or when there is no reply id, the comment is appended to the
                // top-level list.
                if (!XTextUtil.isEmpty(replyCommentId) && position < commentList.size) {
                    commentList[position].sub_comments!!.add(comment)
                    view.onPostSubCommentsSuccess(comment)
                } else {
                    commentList.add(comment)
                    view.onPostCommentsSuccess(comment)
                }
            }

            override fun onError(customErrorCode: Int, msg: String?) {
                view.onPostCommentsFail()
                // Unlike the other error handlers, this one skips super.onError and passes the
                // code to ErrorCode.doErrorCode. The Activity argument is null when context is not
                // an Activity.
                ErrorCode.doErrorCode(context as? Activity, customErrorCode)
            }
        }))
    }
    override fun deleteComment(comment: CommentModel, position: Int, childPosition: Int) {
        val subscription = articleRepository.deleteComment(comment.commentId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<Void>() {
            override fun onNext(aVoid: Void?) {
                // childPosition -1 marks a top-level comment; any other value is an index into
                // that comment's sub_comments.
                if (childPosition == -1) {
                    article?.let {
                        // Removing a top-level comment also removes its replies from the count, so
                        // a count of 10 with 3 replies becomes 6.
                        article?.commentCount = (article?.commentCount ?: 0) - (comment.sub_comments?.size ?: 0) - 1
                    }
                    // Removed only if position still exists in the list.
                    commentList.getOrNull(position)?.run { commentList.removeAt(position) }
                } else {
                    article?.let {
                        article?.commentCount = (article?.commentCount ?: 0) - 1
                    }
                    val subComments = commentList.getOrNull(position)?.sub_comments!!
                    // An out-of-range child index leaves the replies unchanged.
                    if (childPosition in 0..subComments.lastIndex) {
                        subComments.removeAt(childPosition)
                    }
                }
                view.onDeleteCommentSuccess(comment)
            }

            override fun onError(customErrorCode: Int, msg: String?) {
                super.onError(customErrorCode, msg)
                view.onDeleteCommentFail()
            }
        })
        compositeSubscription?.add(subscription)
    }
}
