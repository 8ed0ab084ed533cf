/*
 * Carries out keyboard and network work for a SvideoCommentDialog, reading that dialog's message
 * edit text and its host activity. Comments load in pages of 24, tracked by an offset that moves
 * forward only when a page comes back non-empty. Delete and post show a progress dialog while they
 * run, and dismiss it on completion. Every request subscription is added to one
 * CompositeSubscription, so unsubscribe cancels them all. Any request started after that is
 * cancelled at once, because an unsubscribed CompositeSubscription unsubscribes whatever is added
 * to it.
 */
package com.cytevan.community.view.dialog

import android.content.Context

import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.ErrorCode
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XKeyboardUtil

import java.util.Arrays

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class SvideoCommentDialogNetHelper(private val svideoCommentDialog: SvideoCommentDialog) {
    // 网络请求管理器
    private var subscriptions: CompositeSubscription? = CompositeSubscription()

    //===================== 软键盘相关 start =======================
    fun isOpenKeyboard(): Boolean {
        return XKeyboardUtil.isOpenKeyboard(svideoCommentDialog.messageLayout.getMessageEditText())
    }

    fun openKeyboard() {
        XKeyboardUtil.openKeyboard(svideoCommentDialog.messageLayout.getMessageEditText())
    }

    fun closeKeyboard() {
        XKeyboardUtil.closeKeyboard(svideoCommentDialog.messageLayout.getMessageEditText())
        // After closing through the edit text, this second call closes the keyboard through the
        // host activity.
        XKeyboardUtil.closeKeyboard(svideoCommentDialog.activity as Context?)
    }
    private fun showProgressDialog(message: String) {
        // If the activity is null or is not a BaseActivity, the safe cast yields null and nothing
        // is shown.
        val activity = svideoCommentDialog.activity
        (activity as? BaseActivity)?.showProgressDialogMessage(message)
    }

    private fun dismissProgressDialog() {
        val activity = svideoCommentDialog.activity
        (activity as? BaseActivity)?.dismissProgressDialog()
    }
    //=====================软键盘相关 stop =======================

    //===================== 网络请求 start =======================
    fun unsubscribe() {
        this.subscriptions?.unsubscribe()
    }

    // 加载评论的偏移数量
    private var commentNextOffset: Int = 0

    fun setCommentNextOffsetSize(nextOffsetSize: Int) {
        this.commentNextOffset = nextOffsetSize
    }

    // 加载评论
    fun loadComments(topicId: String, success: (List<CommentModel>) -> Unit) {
        // The request sorts by creation time in ascending order. The limit of 24 must match the
        // amount the offset is increased by below.
        val params: Map<String, String> = mutableMapOf(
            "sortby" to "create_time",
            "limit" to "24",
            "offset" to "$commentNextOffset",
            "order" to "asc"
        )
        val observable = TopicDataSource.get()
            .getComments(topicId, params)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { list ->
                if (list.isNotEmpty()) {
                    // For example, the offset goes 0, 24, 48 while pages keep arriving. An empty
                    // page leaves it at 48, so the next load asks for that offset again. This step
                    // runs after observeOn, so it runs on the main thread before success is
                    // called.
                    commentNextOffset += 24
                }
            }
        val subscription = observable.serviceSubscribeBy(
            onNext = { success(it) },
            onComplete = { svideoCommentDialog.finishRefreshOrLoadMore() }
        )
        subscriptions?.add(subscription)
    }

    // 删除评论
    fun deleteComments(commentId: String, success: () -> Unit) {
        showProgressDialog("删除中")

        val subscription = TopicDataSource.get()
            .deleteComment(commentId)
            .serviceSubscribeBy(
                onNullableNext = { success() },
                onComplete = { dismissProgressDialog() }
            )
        subscriptions?.add(subscription)
    }

    // 发送评论
    fun postComments(
        topicId: String,
        replyCommentId: String?,
        content: String,
        code: String?,
        success: (CommentModel) -> Unit
    ) {
        showProgressDialog("发送中")

        val params: MutableMap<String, String> = mutableMapOf(
            "content" to content
        )
        // The reply_id is added only when the id is non-empty, so null and empty are both treated
        // as no reply.
        if (!replyCommentId.isNullOrEmpty()) {
            params["reply_id"] = replyCommentId
        }
        if (!code.isNullOrEmpty()) {
            //增加图片地址
            params["images"] =
                BaseRetrofitApi.listToStringParams(Arrays.asList(code))
        }

        val subscription = TopicDataSource.get().postComments(topicId, params).serviceSubscribeBy(
            onNext = { success(it) },
            onError = { errorCode, _ ->
                ErrorCode.doErrorCode(svideoCommentDialog.activity, errorCode)
            },
            onComplete = { dismissProgressDialog() }
        )

        subscriptions?.add(subscription)
    }
    //===================== 网络请求 end =======================
}
