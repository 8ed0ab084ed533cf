/*
 * Runs the comment dialog's network calls through an optional IRepository. When repository is
 * null, the load, post and delete methods do nothing. Each request's subscription goes into one
 * CompositeSubscription, so unsubscribe cancels all of them together. Posting and deleting show a
 * progress dialog on the host BaseActivity while they run. Loading moves forward through pages
 * with an offset held here, which setCommentNextOffsetSize can reset. The keyboard helpers all act
 * on the dialog's message edit text.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.ErrorCode
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XViewUtil

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class CommentDialogNetHelper constructor(
        private val dialog: CommentDialog,
        var repository: IRepository? = null){

    /**
     * Start offset for the next page. It moves forward only after a non-empty page arrives, for
     * example 0, then 24, then 48. After an empty page it stays put, so the next load asks for the
     * same offset again.
     */
    private var commentNextOffsetSize: Int = 0
    private var subscriptions: CompositeSubscription? = CompositeSubscription()

    private fun showProgressDialog(string: String){
        (XViewUtil.getContextActivity(dialog.context) as? BaseActivity)?.showProgressDialogMessage(string)
    }
    private fun dismissProgressDialog(){
        (XViewUtil.getContextActivity(dialog.context) as? BaseActivity)?.dismissProgressDialog()
    }

    fun setCommentNextOffsetSize(nextOffsetSize: Int) {
        commentNextOffsetSize = nextOffsetSize
    }

    fun loadComments(id: String, success: (List<CommentModel>) -> Unit){
       // Asks for pages of 24, sorted by create_time ascending. onFinished ends the dialog's
       // refresh or load-more state.
       repository?.let { repository ->
           repository.getComments(id, 24, commentNextOffsetSize, "create_time", "asc")
                   ?.observeOn(AndroidSchedulers.mainThread())?.doOnNext {
                       // This runs before the success callback, so a load started from inside
                       // success already asks for the following page.
                       if (it.isNotEmpty())commentNextOffsetSize += 24
                   }
                   ?.serviceSubscribeBy(
                           onNext = {
                               success(it)
                           },
                           onFinished = { dialog.finishRefreshOrLoadMore()}
                   )?.let {
                       // Kept here so that unsubscribe can cancel a request that is still running.
                       subscriptions?.add(it)
                   }
       }
    }

    /**
     * A failure passes its code to ErrorCode.doErrorCode with the host activity. The progress
     * dialog is dismissed in onFinished.
     */
    fun postComment(id: String, replayTo: String? , content: String, code: String?, success: (CommentModel) -> Unit){
        repository?.let { repository ->
            repository.postComment(id, replayTo, content, code)?.serviceSubscribeBy(
                    onLoading = { showProgressDialog("发送中") },
                    onNext = {comment ->
                        success(comment)
                    },
                    onFailed = {code, _ -> ErrorCode.doErrorCode(XViewUtil.getContextActivity(dialog.context), code)},
                    onFinished = { dismissProgressDialog() })?.let {
                subscriptions?.add(it)
            }
        }
    }

    /**
     * The loading and next callbacks are passed by position. No failure handler is given here.
     */
    fun deleteComments(id: String, success: () -> Unit) {
        repository?.let { repository ->
            repository.deleteComment(id)?.serviceSubscribeBy (
                    {  showProgressDialog("删除中") },
                    {
                        success()
                    },
                    onFinished = {dismissProgressDialog()}
            )?.let {
                subscriptions?.add(it)
            }
        }
    }

    fun closeKeyboard() {
        XKeyboardUtil.closeKeyboard(dialog.messageLayout.getMessageEditText())
        // Closes the keyboard through the edit text and also through the host activity.
        XKeyboardUtil.closeKeyboard(XViewUtil.getContextActivity(dialog.context))
    }

    fun openKeyboard() {
        XKeyboardUtil.openKeyboard(dialog.messageLayout.getMessageEditText())
    }

    fun isOpenKeyboard() : Boolean{
      return   XKeyboardUtil.isOpenKeyboard(dialog.messageLayout.getMessageEditText())
    }

    /**
     * In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added to it
     * later is unsubscribed at once. So requests made after this call are cancelled immediately.
     */
    fun unsubscribe() {
        subscriptions?.unsubscribe()
    }
}
