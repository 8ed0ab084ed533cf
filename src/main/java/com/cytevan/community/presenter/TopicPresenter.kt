/*
 * Drives a topic detail screen. Each method calls TopicDataSource, adds the subscription to
 * compositeSubscription, and reports the result back to the view. It keeps three pieces of state:
 * the loaded topic, a paging offset and a merged comment list. loadTopic or loadDailyTopic must
 * succeed first, because comment deletes and posts only change the count and the list inside
 * topicBean?.let. Calls that show a loading dialog close it again in onComplete.
 */
package com.cytevan.community.presenter

import android.app.Activity
import com.cytevan.core.business_center.content.ErrorCode
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.model.transformer.DailyTopicBeanTransformer
import com.cytevan.core.business_center.model.transformer.TopicBeanTransformer
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.enums.Update
import rx.android.schedulers.AndroidSchedulers
import java.util.Arrays

/**
 * 描述：话题详情 presenter
 */
class TopicPresenter constructor(view: TopicProtocol.View) : BasePresenterImpl<TopicProtocol.View>(view), TopicProtocol.Presenter {

    /**
     * Set only by a successful loadTopic or loadDailyTopic. It stays null until then, and while it
     * is null, comment changes leave commentList untouched.
     */
    override var topicBean: TopicBean? = null
        private set
    /**
     * Number of comments already requested. It advances by the page size of 24 and is reset to 0
     * on an Update.Top load.
     */
    private var offset = 0
    /**
     * The list the view shows. The position and childPosition arguments of deleteComments and
     * postComments index into it.
     */
    override val commentList: ArrayList<CommentModel> = ArrayList()
    private val topicDataSource: TopicDataSource = TopicDataSource.Factory.get()

    /**
     * Nothing is done on success, so the view is not told the result. The same holds for
     * postCollect, deletePraise and postPraise.
     */
    override fun deleteCollect(topicId: String) {
        compositeSubscription?.add(topicDataSource.deleteCollect(topicId).serviceSubscribeBy {

        })
    }

    /**
     * childPosition -1 means a top-level comment at commentList[position]. Any other value indexes
     * that comment's sub_comments.
     */
    override fun deleteComments(comment: CommentModel, position: Int, childPosition: Int) {
        view.showLoading("删除中")
        val result = topicDataSource.deleteComment(comment.commentId)
                .observeOn(AndroidSchedulers.mainThread())
        compositeSubscription?.add(result.serviceSubscribeBy(onSuccess = {
            topicBean?.let {
                if (childPosition == -1) {
                    // Deleting a top-level comment also removes its replies from the count. For
                    // example, a comment with 3 sub_comments lowers commentCount by 4, and a null
                    // sub_comments list counts as 0, giving 1.
                    it.commentCount -= (comment.sub_comments?.size ?: 0) + 1
                    // The count is lowered even when position is outside the list; only the
                    // removal is skipped.
                    if (position in 0..commentList.lastIndex) {
                        commentList.removeAt(position)
                    }
                } else {
                    it.commentCount -= 1
                    // Requires an entry at position with a non-null sub_comments list; otherwise
                    // the !! throws.
                    val subComments = commentList.getOrNull(position)?.sub_comments!!
                    if (childPosition in 0..subComments.lastIndex) {
                        subComments.removeAt(childPosition)
                    }
                }
            }
            view.onDeleteCommentSuccess(comment)
        }, onComplete = {
            view.dismissLoading()
        }))
    }

    override fun deleteHot(topicId: String) {
        view.showLoading("请稍后")
        // The data source takes a list of ids, so the single id is wrapped.
        compositeSubscription?.add(topicDataSource.deleteHot(Arrays.asList(topicId)).serviceSubscribeBy(onSuccess = {
            view.onDeleteHotSuccess()
        }, onComplete = {
            view.dismissLoading()
        }))
    }

    override fun deletePraise(topicId: String) {
        compositeSubscription?.add(topicDataSource.deletePraise(topicId).serviceSubscribeBy {

        })
    }

    override fun deleteTopic(topicId: String) {
        view.showLoading("正在删除")
        compositeSubscription?.add(topicDataSource.deleteTopic(topicId).serviceSubscribeBy(onSuccess = {
            view.onDeleteTopicSuccess()
        }, onComplete = {
            view.dismissLoading()
        }))
    }

    override fun loadComments(topicId: String, order: String, updateType: Update) {
        // Update.Top reloads from the first page; any other type loads the next page.
        if (updateType == Update.Top) {
            offset = 0
        }
        // Comments are sorted by create_time in the given order, 24 per request.
        val paramMap = mutableMapOf("sortby" to "create_time", "limit" to 24.toString(), "offset" to offset.toString(), "order" to order)
        val result = topicDataSource.getComments(topicId, paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The offset only moves on a non-empty page. For example, two full pages leave
                    // it at 48, and an empty page keeps it there, so the next load asks for the
                    // same offset again.
                    if (it.isNotEmpty()) {
                        offset += 24
                    }
                }
        compositeSubscription?.add(result.serviceSubscribeBy(onNext = { list ->
            if (updateType == Update.Top) {
                // On a refresh, the old comments are dropped before merging, so only the first
                // page remains.
                commentList.clear()
            }
            //去重
            commentList.run {
                // Existing comments come first, and distinctBy keeps the first occurrence. So when
                // a page overlaps the list, the copy already held wins and the duplicate from the
                // new page is dropped.
                val merged = ArrayList<CommentModel>().also {
                    it.addAll(commentList)
                    it.addAll(list)
                }
                clear()
                addAll(merged.distinctBy { it.comment_id })
            }
            view.onLoadCommentsSuccess(list)
        }, onDataNotFound = {
            if (updateType != Update.Top) {
                // On a refresh, an empty result is silent; only a load-more reports that no data
                // was found.
                view.onLoadCommentsDataNotFound()
            }
        }, onFail = { _: Int, _: String? ->
            view.onLoadCommentsFail()
        }))
    }

    override fun loadDailyTopic(dailyTopicId: String) {
        // The transformer turns the daily topic into a TopicBean, so the comment methods work the
        // same for both kinds of topic.
        val result = topicDataSource.getDailyTopic(dailyTopicId)
                .flatMap(DailyTopicBeanTransformer())
        compositeSubscription?.add(result.serviceSubscribeBy(
                onNext = {
                    topicBean = it
                    view.onLoadTopicSuccess(it)
                },
                onFail = { errorCode: Int, _: String? ->
                    view.onLoadTopicFail(errorCode)
                }))
    }

    override fun loadTopic(topicId: String) {
        val result = topicDataSource.getTopic(topicId)
                .flatMap(TopicBeanTransformer())
        // Data-not-found is passed on as error code 20101, so the view handles it through the same
        // path as other load failures.
        compositeSubscription?.add(result.serviceSubscribeBy(
                onNext = {
                    topicBean = it
                    view.onLoadTopicSuccess(it)
                },
                onDataNotFound = {
                    view.onLoadTopicFail(20101)
                },
                onFail = { errorCode: Int, _: String? ->
                    view.onLoadTopicFail(errorCode)
                }))
    }

    override fun postCollect(topicId: String) {
        compositeSubscription?.add(topicDataSource.postCollect(topicId).serviceSubscribeBy {

        })
    }

    /**
     * A non-empty replyCommentId makes the new comment a reply to commentList[position]. A
     * non-empty code is sent as the images parameter.
     */
    override fun postComments(topicId: String, replyCommentId: String?, content: String, code: String?, position: Int) {
        view.showLoading("加载中")
        val paramMap = mutableMapOf("content" to content)
        if (!replyCommentId.isNullOrEmpty()) {
            // This runs only after the null-or-empty check, so toString gives the id itself.
            paramMap["reply_id"] = replyCommentId.toString()
        }
        if (!code.isNullOrEmpty()) {
            // The single code is wrapped in a list and turned into the images string by
            // listToStringParams.
            paramMap["images"] = BaseRetrofitApi.listToStringParams(Arrays.asList(code))
        }
        val result = topicDataSource.postComments(topicId, paramMap)
                .observeOn(AndroidSchedulers.mainThread())
        compositeSubscription?.add(result.serviceSubscribeBy(
                onNext = { commentModel ->
                    topicBean?.let {
                        it.commentCount += 1
                        // A top-level comment, or a reply whose position is past the end of the
                        // list, is appended at the top level.
                        if (replyCommentId.isNullOrEmpty() || position >= commentList.size) {
                            commentList.add(commentModel)
                        } else {
                            //添加到子评论列表
                            if (commentList[position].sub_comments.isNullOrEmpty()) {
                                // A null or empty reply list is replaced by a new mutable list
                                // that holds the reply.
                                commentList[position].sub_comments = mutableListOf(commentModel)
                            } else {
                                commentList[position].sub_comments!!.add(commentModel)
                            }
                        }
                    }
                    view.onPostCommentsSuccess(commentModel)
                },
                onFail = { errorCode: Int, _: String? ->
                    ErrorCode.doErrorCode(context as? Activity, errorCode)
                },
                onComplete = {
                    view.dismissLoading()
                }))
    }

    /**
     * Like deleteHot, the id is wrapped in a list. postHotFirst below passes the id alone.
     */
    override fun postHot(topicId: String) {
        view.showLoading("请稍后")
        compositeSubscription?.add(topicDataSource.postHot(Arrays.asList(topicId)).serviceSubscribeBy(onSuccess = {
            view.onPostHotSuccess()
        }, onComplete = {
            view.dismissLoading()
        }))
    }

    override fun postHotFirst(topicId: String) {
        view.showLoading("请稍后")
        compositeSubscription?.add(topicDataSource.postHotFirst(topicId).serviceSubscribeBy(onSuccess = {
            view.onPostHotFirstSuccess()
        }, onComplete = {
            view.dismissLoading()
        }))
    }

    override fun postPraise(topicId: String) {
        compositeSubscription?.add(topicDataSource.postPraise(topicId).serviceSubscribeBy {

        })
    }

    /**
     * Success tells the view through onReportTopicSuccess, and the loading dialog is closed in
     * onComplete.
     */
    override fun reportTopic(topicId: String) {
        view.showLoading("请稍后")
        compositeSubscription?.add(topicDataSource.reportTopic(topicId).serviceSubscribeBy(onSuccess = {
            view.onReportTopicSuccess()
        }, onComplete = {
            view.dismissLoading()
        }))
    }
}
