/*
 * Shows a bottom-sheet comment dialog for one topic, with a paged comment list and an input bar
 * for posting top-level comments or replies. Comments load through a net helper into a local list,
 * and every change to that list is followed by an adapter notify. A reply is aimed at a comment by
 * storing its id and list index, and the target is reset after posting, on topic change, or when
 * the keyboard hides with an empty draft. The displayed count goes through initCommentCount, which
 * also passes changes to an optional host callback.
 */
package com.cytevan.community.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytevan.community.R
import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.dialog.SystemPushDialog
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.business_center.widgets.SendMessageView
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.dialog_svideo_comment.view.*

class ShortVideoCommentDialog(context: Context) : BaseDialog(context, R.style.SimpleDialogNoBg) {

    // Lazy, but first used in the init block; by then commentList has been set, because property
    // initializers run in order.
    private val commentsAdapter by unsafeLazy { CommentsAdapter(context, commentList) }
    private val commentList = mutableListOf<CommentModel>()
    // A null replyId means the next send is a top-level comment; otherwise it is a reply to the
    // comment at index replyPosition in commentList.
    private var replyId: String? = null
    private var replyPosition: Int = 0
    var topicId: String? = null
        private set
    private var commentCountChangeAction: ((count: Int) -> Unit)? = null
    // Mirrors the number shown in the title; it is changed by posting and deleting, and is set
    // from outside through initCommentCount.
    private var commentCount: Int = 0

    init {
        commentsAdapter.showFloor(true)
        contentView.apply {
            //rvItem
            rvItem.setMaxHeight(XDensityUtil.dp2px(446F))
            rvItem.apply {
                val layoutManager = LinearHeadWebViewLayoutManager(context)
                // Auto-measure lets the RecyclerView wrap its content up to the max height set
                // above.
                layoutManager.isAutoMeasureEnabled = true
                setLayoutManager(layoutManager)
                adapter = commentsAdapter
            }
            //vRefreshLayout
            vRefreshLayout.apply {
                // Enables both pull-to-refresh and load-more.
                setEnableMode(true, true)
                setMultiPurposeDelegate(
                    onRefresh = { refresh() },
                    onLoadMore = {
                        netHelper.loadComments(topicId ?: "") {
                            // Load-more appends the returned page; refresh() replaces the list
                            // instead.
                            commentList.addAll(it)
                            commentsAdapter.notifyDataSetChanged()
                        }
                    }
                )
            }
            //vBackground
            vBackground.setOnClickListener { dismiss() }
            //ivClose
            XViewUtil.expandViewTouchDelegate(ivClose, XDensityUtil.dp2px(20F))
            ivClose.setOnClickListener { dismiss() }

            //sendMessageView
            sendMessageView.changeSoftKeyboardSpaceHeight(0, true)
            sendMessageView.setClickAction {
                // Only the Message action sends a tracking event; other actions are ignored here.
                if (it == SendMessageView.Action.Message) {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("帖子详情页-视频")
                            .pageParam(topicId)
                            .action("点击底部输入框")
                            .build()
                    )
                }
            }
            sendMessageView.setSendClick { imageUrl, sendContent ->
                if (imageUrl.isNullOrEmpty() && (sendContent.isEmpty() || sendContent == "null")) return@setSendClick
                netHelper.postComments(
                    topicId ?: "",
                    replyId,
                    sendContent,
                    imageUrl
                ) { comment ->
                    SystemPushDialog.openDialog(activity)
                    when {
                        // Falls back to a top-level comment when no reply target is set, or when
                        // the stored index is out of range (for example replyPosition 5 with 3
                        // comments).
                        replyId.isNullOrEmpty() || replyPosition >= commentList.size -> {
                            commentList.add(comment)
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder("帖子详情页-视频")
                                    .pageParam(topicId)
                                    .action("发布评论")
                                    .build()
                            )
                        }
                        // The first reply to a comment creates its sub_comments list.
                        commentList[replyPosition].sub_comments.isNullOrEmpty() -> {
                            commentList[replyPosition].sub_comments = mutableListOf(comment)
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder("帖子详情页-视频")
                                    .pageParam(topicId)
                                    .action("成功回复别人的评论")
                                    .build()
                            )
                        }
                        else -> {
                            // Safe to force-unwrap here because the previous branch handled a null
                            // or empty list.
                            commentList[replyPosition].sub_comments!!.add(comment)
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder("帖子详情页-视频")
                                    .pageParam(topicId)
                                    .action("成功回复别人的评论")
                                    .build()
                            )
                        }
                    }
                    // After any successful post, the count goes up and reaches the host callback,
                    // the reply target goes back to top-level, and the input is cleared.
                    commentsAdapter.notifyDataSetChanged()
                    commentCount++
                    initCommentCount(commentCount)
                    replyId = null
                    replyPosition = 0
                    messageLayout.clear()
                }
            }



            // Runs after the views above are wired, because it uses the adapter and messageLayout.
            initCommentAction()
        }
    }

    // Handles taps on adapter items (reply, delete, WeChat button, link) behind a login check, and
    // resets the reply target when the keyboard closes with an empty draft.
    private fun initCommentAction() {
        commentsAdapter.setOnTopicCommentClick(object : CommentsAdapter.OnTopicCommentClick {
            override fun onClick(
                commentType: CommentsAdapter.CommentType,
                model: CommentModel,
                topicPosition: Int,
                commentItemPosition: Int
            ) {
                UserDataUtil.getInstance().onLoginIsSuccessClick(
                    context,
                    object : UserDataUtil.UserIsLoginInterface {
                        // Reached only after the login check passes, so the actions below run only
                        // for a logged-in user.
                        override fun LoginSuccess() {
                            when (commentType) {
                                CommentsAdapter.CommentType.comment -> {
                                    // With the keyboard open, a tap on a comment only closes it;
                                    // the reply target is dropped only when nothing was typed.
                                    if (netHelper.isOpenKeyboard()) {
                                        netHelper.closeKeyboard()
                                        if (!messageLayout.hasContent()) {
                                            messageLayout.clear()
                                            replyId = null
                                            replyPosition = 0
                                        }
                                    } else {
                                        // A non-empty draft would be lost by switching targets, so
                                        // the user is asked to confirm before it is cleared.
                                        if (messageLayout.hasContent()) {
                                            XAlertDialogUtil.simpleBaseDialog(
                                                activity,
                                                "",
                                                "回复:" + model.user!!.nickname,
                                                object : XAlertDialogUtil.Callback {
                                                    override fun getCallback() {
                                                        messageLayout.apply {
                                                            clear()
                                                            setHintText("回复:" + model.user!!.nickname)
                                                        }

                                                        // Stores the top-level index, so a reply to a nested
                                                        // comment is still added under its parent's
                                                        // sub_comments.
                                                        replyId = model.commentId
                                                        replyPosition =
                                                            topicPosition
                                                    }
                                                })
                                        } else {
                                            messageLayout.apply {
                                                clear()
                                                setHintText("回复:" + model.user!!.nickname)
                                            }
                                            replyId = model.commentId
                                            replyPosition =
                                                topicPosition
                                        }
                                    }

                                }
                                // A commentItemPosition of -1 means a top-level comment; otherwise
                                // it indexes into that comment's sub_comments.
                                CommentsAdapter.CommentType.delete -> {
                                    netHelper.deleteComments(model.commentId) {
                                        if (commentItemPosition == -1) {
                                            // Bounds checks keep a stale position from throwing if
                                            // the list changed before the delete call returned.
                                            if (topicPosition in 0..commentList.lastIndex) {
                                                commentList.removeAt(topicPosition)
                                            }
                                        } else {
                                            val subComments = commentList.getOrNull(topicPosition)?.sub_comments!!
                                            if (commentItemPosition in 0..subComments.lastIndex) {
                                                subComments.removeAt(commentItemPosition)
                                            }
                                        }
                                        // The count drops after any successful delete call, even
                                        // when the index check skipped the local removal.
                                        commentCount--
                                        initCommentCount(commentCount)
                                        commentsAdapter.notifyDataSetChanged()
                                    }
                                }

                                // A missing route falls back to an empty string.
                                CommentsAdapter.CommentType.WXButton ->
                                    RouteProxy.goActivity(
                                        activity,
                                        model.wechatConsultButton?.appRoute ?: ""
                                    )
                                CommentsAdapter.CommentType.link ->
                                    RouteProxy.goActivity(
                                        activity,
                                        model.hyperlink?.appRoute ?: ""
                                    )
                                else -> {
                                }
                            }
                        }
                    })
            }
        })
        XKeyboardUtil.setOnSoftKeyBoardVisibleListener(
            activity,
            object : XKeyboardUtil.OnSoftKeyBoardVisibleListener {
                override fun onSoftKeyBoardVisible(visible: Boolean) {
                    // Hiding the keyboard with an empty draft resets the hint and reply target, so
                    // the next send is top-level.
                    if (!visible && !messageLayout.hasContent()) {
                        messageLayout.clear()
                        replyId = null
                        replyPosition = 0
                    }
                }
            },
            false
        )
    }

    // Inflated with no parent, so the layout's root params are not applied; the window size is set
    // in create.
    override fun createContentView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_svideo_comment, null)
    }

    // The host must forward its results here so the input bar can receive data from screens it
    // opened.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        messageLayout.onActivityResult_2(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            dismiss()
            // The dialog is dismissed here instead of reaching super for back presses.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    // Resets paging to offset 0, then replaces the whole list with the first page.
    private fun refresh() {
        netHelper.setCommentNextOffsetSize(0)
        netHelper.loadComments(topicId ?: "") {
            commentList.clear()
            commentList.addAll(it)
            commentsAdapter.notifyDataSetChanged()
        }
    }

    // The first dismiss request (back, background tap, close icon) only hides an open keyboard; a
    // second request closes the dialog.
    override fun dismiss() {
        if (netHelper.isOpenKeyboard()) {
            netHelper.closeKeyboard()
        } else {
            super.dismiss()
        }
    }

    // With no comments yet, the keyboard opens right away to invite a first comment.
    override fun show() {
        if(commentCount==0){
            netHelper.openKeyboard()
        }
        super.show()
    }

    // Calling again with the same id does nothing, so reopening on the same topic keeps the loaded
    // comments and any reply target.
    fun refresh(topicId: String) {
        if (this.topicId == topicId) {
            return
        }
        this.topicId = topicId
        replyId = null
        replyPosition = 0
        commentList.clear()
        // Clears the old topic's comments at once, so they do not show while the new page loads.
        commentsAdapter.notifyDataSetChanged()
        refresh()
    }

    fun setCommentCountChangeAction(commentCountChangeAction: (count: Int) -> Unit) {
        this.commentCountChangeAction = commentCountChangeAction
    }

    // Stops network work and unregisters the keyboard listener; the listener is only removed while
    // the activity still exists.
    fun destroy() {
        netHelper.unsubscribe()
        replyId = null
        replyPosition = 0
        if (activity != null && !activity.isDestroyed) {
            XKeyboardUtil.setOnSoftKeyBoardVisibleListener(activity, null, false)
        }
    }

    // Ends the refresh layout's refresh or load-more state; nothing in this class calls it.
    fun finishRefreshOrLoadMore(){
        contentView.vRefreshLayout.finishRefreshOrLoadMore()
    }

    // With isInit true the host callback is skipped, so setting the starting count does not report
    // a change. A count of 3 shows the label with "(3)"; zero or less shows the plain label.
    @SuppressLint("SetTextI18n")
    fun initCommentCount(count: Int, isInit:Boolean =false) {
        if(!isInit){
            commentCountChangeAction?.invoke(count)
        }
        commentCount = count
        if (count > 0) {
            contentView.tvCommentText.text = "评论($count)"
        } else {
            contentView.tvCommentText.text = "评论"
        }
    }

    // Declared after the init block, so its delegate is not set up while init runs; init must
    // touch netHelper only inside callbacks that fire later.
    private val netHelper by unsafeLazy {
        ShortVideoCommentDialogNetHelper(this)
    }

    // Reads contentView on each access.
    val messageLayout: SendMessageView
        get() = contentView.sendMessageView

    companion object {
        @JvmStatic
        fun create(context: Context): ShortVideoCommentDialog {
            // Sets the window to full width and height with bottom gravity and no decor padding,
            // so the layout controls where the sheet sits.
            return ShortVideoCommentDialog(context).apply {
                window?.let {
                    val params = window?.attributes
                    params?.gravity = Gravity.BOTTOM
                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    window?.decorView?.setPadding(0, 0, 0, 0)
                    window?.attributes = params
                }
            }
        }
    }

}
