/*
 * Runs the network and keyboard work of the short video comment dialog: loading comment pages,
 * posting and deleting comments, and showing or hiding the keyboard on the dialog's message field.
 * Each request goes through TopicDataSource and is added to one CompositeSubscription, so
 * unsubscribe() cancels all pending calls together. Comment paging keeps its own offset, which
 * grows by 24 after each non-empty page and can be set through setCommentNextOffsetSize. Results
 * are handed to caller callbacks, and progress dialogs appear only when the dialog's activity is a
 * BaseActivity.
 */
package com.cytevan.community.view.dialog

import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.ErrorCode
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XKeyboardUtil

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/** 视频评论网络操作 */
class ShortVideoCommentDialogNetHelper(private val dialog: ShortVideoCommentDialog) {

    /**
     * Once unsubscribe() has run, RxJava 1 unsubscribes anything added later at once, so requests
     * made after that point are cancelled.
     */
    private var subscriptions: CompositeSubscription? = CompositeSubscription()
    /**
     * Offset of the next comment page to request, for example 48 after two non-empty pages.
     */
    private var commentNextOffsetSize = 0

    private fun showProgressDialog(message: String) {
        (dialog.activity as? BaseActivity)?.showProgressDialogMessage(message)
    }

    private fun dismissProgressDialog() {
        (dialog.activity as? BaseActivity)?.dismissProgressDialog()
    }

    fun closeKeyboard() {
        XKeyboardUtil.closeKeyboard(dialog.messageLayout.getMessageEditText())
        XKeyboardUtil.closeKeyboard(dialog.activity)
    }

    /**
     * 删除评论
     * @param commentId 评论Id
     */
    fun deleteComments(commentId: String, success: () -> Unit) {
        showProgressDialog("删除中")
        val subscription = TopicDataSource.get()
                .deleteComment(commentId)
                .serviceSubscribeBy(next = { success() },
                        complete = { dismissProgressDialog() })
        subscriptions?.add(subscription)
    }

    /** 是否打开键盘 */
    fun isOpenKeyboard(): Boolean {
        return XKeyboardUtil.isOpenKeyboard(dialog.messageLayout.getMessageEditText())
    }

    /**
     * 加载评论列表数据
     * @param topicId 帖子ID
     */
    fun loadComments(topicId: String, success: (List<CommentModel>) -> Unit) {
        // Requests pages of 24 comments, sorted oldest first by creation time, starting at the
        // stored offset.
        val params = mutableMapOf("sortby" to "create_time",
                "limit" to 24.toString(),
                "offset" to commentNextOffsetSize.toString(),
                "order" to "asc")

        val subscription = TopicDataSource.get()
                .getComments(topicId, params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { if (it.isNotEmpty()) commentNextOffsetSize += 24 }
                .serviceSubscribeBy(nextNotNull = { success(it) },
                        complete = { dialog.finishRefreshOrLoadMore() })
        subscriptions?.add(subscription)
    }

    /** 打开键盘 */
    fun openKeyboard() {
        XKeyboardUtil.openKeyboard(dialog.messageLayout.getMessageEditText())
    }

    /**
     * 发送评论
     * @param topicId 评论对象ID
     * @param replyCommentId 被回复的评论ID
     * @param content 评论内容
     * @param code 图片URL
     */
    fun postComments(topicId: String, replyCommentId: String?, content: String, code: String?, success: (CommentModel) -> Unit) {
        showProgressDialog("发送中")
        val params = mutableMapOf("content" to content)
        // The reply id and image are sent only when they are non-empty, so a plain comment sends
        // only its content.
        if (replyCommentId.isNullOrEmpty().not())
            params["reply_id"] = replyCommentId.toString()
        if (code.isNullOrEmpty().not())
            params["images"] = BaseRetrofitApi.listToStringParams(listOf(code))
        val subscription = TopicDataSource.get()
                .postComments(topicId, params)
                .serviceSubscribeBy(nextNotNull = { success(it) },
                        error = { code, _ -> ErrorCode.doErrorCode(dialog.activity, code) },
                        complete = { dismissProgressDialog() })
        subscriptions?.add(subscription)
    }

    fun setCommentNextOffsetSize(nextOffsetSize: Int) {
        commentNextOffsetSize = nextOffsetSize
    }

    fun unsubscribe() {
        subscriptions?.unsubscribe()
    }

}
