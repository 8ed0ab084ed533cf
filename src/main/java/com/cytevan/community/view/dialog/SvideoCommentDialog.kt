/*
 * Shows the comment list for a short-video topic in a dialog that fills the window. Users can post
 * comments or replies, delete comments and open links from a comment. Pages of comments are
 * loaded, posted and deleted through SvideoCommentDialogNetHelper, and its callbacks edit
 * commentList, then notify commentsAdapter. replyId and replyPosition hold the current reply
 * target, shared by the click listener, the keyboard listener and the send handler. commentCount
 * drives the header text and the outside count callback, and destroy should be called when the
 * host is finished so the keyboard listener is removed.
 */
package com.cytevan.community.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.dialog.SystemPushDialog
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.business_center.widgets.MaxHeightRecyclerView
import com.cytevan.core.business_center.widgets.SendMessageView
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy

/**
 * @description: 小视频评论
 */
class SvideoCommentDialog constructor(context: Context) : BaseDialog(context, R.style.SimpleDialogNoBg) {
    private var topicId : String? = null

    /**
     * Receives the new total after each post or delete, but not when initCommentCount is called
     * with isInit true.
     */
    private var commentCountChangeAction: ((Int) -> Unit)? = null

    fun setCommentCountChangeAction(commentCountChangeAction: (Int) -> Unit) {
        this.commentCountChangeAction = commentCountChangeAction
    }

    /**
     * Lazy because commentList is declared below; an eager initializer would run before
     * commentList exists and hand the adapter a null list.
     */
    private val commentsAdapter by unsafeLazy { CommentsAdapter(context, commentList) }
    private val commentList: MutableList<CommentModel> = ArrayList()

    private val svideoCommentDialogNetHelper: SvideoCommentDialogNetHelper by unsafeLazy {
        SvideoCommentDialogNetHelper(this@SvideoCommentDialog)
    }

    private var commentCount = 0
    /**
     * Comment id of the reply target; null means the next send is a top-level comment.
     */
    private var replyId: String? = null
    /**
     * Index in commentList of the comment being replied to; only read when replyId is set.
     */
    private var replyPosition = 0


    /**
     * Resets state and reloads only when the topic changes. Calling it again with the same id
     * keeps the loaded list and the reply target. The list is cleared and redrawn before the
     * reload, so the old topic's comments never show under the new one.
     */
    fun refresh(topicId:String) {
        if (this.topicId != topicId) {
            this.topicId = topicId
            replyId = null
            replyPosition = 0
            commentList.clear()
            commentsAdapter.notifyDataSetChanged()
            refresh()
        }
    }

    init {
        commentsAdapter.showFloor(true)

        val rvItem = contentView.findViewById<MaxHeightRecyclerView>(R.id.rvItem)
        // Caps the list at 446dp, so longer lists scroll inside the dialog instead of growing it.
        rvItem.setMaxHeight(XDensityUtil.dp2px(410f+36f))
        val manager = LinearHeadWebViewLayoutManager(context)
        manager.setAutoMeasureEnabled(true)
        rvItem.layoutManager = manager
        rvItem.adapter = commentsAdapter

        // Both pull-to-refresh and load-more are on. Pull-down goes to refresh(), which replaces
        // the list from offset 0. Load-more appends the next page from the helper.
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).setEnableMode(true, true)
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).setMultiPurposeDelegate(null
                , { refresh() }, {
            svideoCommentDialogNetHelper.loadComments(topicId ?: "") {
                commentList.addAll(it)
                commentsAdapter.notifyDataSetChanged()
            }

        })
        // The background view covers the area outside the panel, so tapping it closes the dialog
        // through the keyboard-aware dismiss below.
        contentView.findViewById<View>(R.id.vBackground).setOnClickListener { dismiss() }
        XViewUtil.expandViewTouchDelegate(contentView.findViewById<ImageView>(R.id.ivClose), XDensityUtil.dp2px(20f))
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        val sendMessageView = contentView.findViewById<SendMessageView>(R.id.sendMessageView)
        sendMessageView.changeSoftKeyboardSpaceHeight(0, true)
        sendMessageView.setClickAction {
            when (it) {
                SendMessageView.Action.Message -> {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                            .pageParam(topicId)
                            .action("点击底部输入框").build())
                }
                else -> {
                }
            }
        }
        // An empty send, or text equal to the literal "null" with no attachment, is dropped before
        // any request.
        sendMessageView.setSendClick { attachment, sendContent ->
            if (attachment.isNullOrEmpty() && (sendContent.isEmpty() || sendContent == "null")) return@setSendClick
            svideoCommentDialogNetHelper.postComments(topicId?:"", replyId, sendContent, attachment) {
                SystemPushDialog.openDialog(activity)
                // A missing reply target, or a replyPosition past the list end, posts at top
                // level. For example, with 3 comments and replyPosition 5, the new comment is
                // appended.
                if (replyId.isNullOrEmpty() || replyPosition >= commentList.size) {
                    commentList.add(it)
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                            .pageParam(topicId).action("发布评论").build())
                } else {
                    val subComments = commentList[replyPosition].sub_comments
                    // Starts a new sub-comment list when the target has none or an empty one;
                    // otherwise appends to the existing list.
                    if (!subComments.isNullOrEmpty()) {
                        commentList[replyPosition].sub_comments!!.add(it)
                    } else{
                        commentList[replyPosition].sub_comments = mutableListOf(it)
                    }
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                            .pageParam(topicId).action("成功回复别人的评论").build())
                }
                commentsAdapter.notifyDataSetChanged()
                // Pre-increments so the header and the callback both get the new total.
                initCommentCount(++commentCount)
                // Clears the reply target and the input, so the next send defaults to a top-level
                // comment.
                replyId = null
                replyPosition = 0

                messageLayout.clear()
            }
        }

        initCommentAction()
    }

    /**
     * With no comments yet, the keyboard is opened on show so the user can write the first comment
     * at once.
     */
    override fun show() {
        if (commentCount == 0) {
            svideoCommentDialogNetHelper.openKeyboard()
        }
        super.show()
    }

    /**
     * Resets the helper's offset to 0, then replaces the whole list with the first page instead of
     * appending.
     */
    private fun refresh() {
        svideoCommentDialogNetHelper.setCommentNextOffsetSize(0)
        svideoCommentDialogNetHelper.loadComments(topicId ?: ""){
            commentList.clear()
            commentList.addAll(it)
            commentsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Hiding the keyboard with an empty input drops the reply target. The listener is registered
     * on the host activity and removed in destroy.
     */
    private fun initCommentAction() {
        commentsAdapter.setOnTopicCommentClick(TopicCommentClickListener())

        XKeyboardUtil.setOnSoftKeyBoardVisibleListener(getActivity(), object : XKeyboardUtil.OnSoftKeyBoardVisibleListener {
            override fun onSoftKeyBoardVisible(isVisible: Boolean) {
                if (!isVisible) {
                    val hasContent = messageLayout.hasContent()
                    if (!hasContent) {
                        messageLayout.clear()
                        replyId = null
                        replyPosition = 0
                    }
                }
            }
        }, false)
    }

    /**
     * Each action runs only after the user-login check succeeds.
     */
    private inner class TopicCommentClickListener : CommentsAdapter.OnTopicCommentClick {
        override fun onClick(commentType: CommentsAdapter.CommentType, model: CommentModel, position: Int, subPosition: Int) {
            UserDataUtil.getInstance().onLoginIsSuccessClick(context, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    when (commentType) {
                        CommentsAdapter.CommentType.comment -> {
                            // Tapping a comment while the keyboard is open only closes it. The
                            // reply target is dropped when the input is empty.
                            if (svideoCommentDialogNetHelper.isOpenKeyboard()) {
                                svideoCommentDialogNetHelper.closeKeyboard()

                                val hasContent = messageLayout.hasContent()
                                if (!hasContent) {
                                    messageLayout.clear()
                                    replyId = null
                                    replyPosition = 0
                                }

                            } else {
                                val hasContent = messageLayout.hasContent()
                                // When a draft exists, a confirm dialog is shown first. Accepting
                                // it discards the draft and targets this comment; declining leaves
                                // the draft and the old target as they were.
                                if (hasContent) {
                                    XAlertDialogUtil.simpleBaseDialog(activity, "", "回复:${model.user!!.nickname}", object : XAlertDialogUtil.Callback {
                                        override fun getCallback() {
                                            messageLayout.clear()
                                            messageLayout.setHintText("回复:${model.user!!.nickname}")
                                            replyId = model.commentId
                                            replyPosition = position
                                        }
                                    })
                                } else {
                                    messageLayout.clear()
                                    messageLayout.setHintText("回复:${model.user!!.nickname}")
                                    replyId = model.commentId
                                    replyPosition = position
                                }
                            }
                        }
                        CommentsAdapter.CommentType.delete -> {
                            svideoCommentDialogNetHelper.deleteComments(model.commentId) {
                                // subPosition -1 means a top-level comment was deleted
                                if (subPosition == -1) {
                                    // The bounds check skips the removal when position no longer
                                    // matches the list, but the count is still decremented below.
                                    if (position in 0..commentList.lastIndex) {
                                        commentList.removeAt(position)
                                    }
                                } else {
                                    // For a sub-comment, position picks the parent and subPosition
                                    // picks the child in its sub_comments.
                                    val subComments = commentList.getOrNull(position)?.sub_comments!!
                                    if (subPosition in 0..subComments.lastIndex) {
                                        subComments.removeAt(subPosition)
                                    }
                                }
                                initCommentCount(--commentCount)
                                commentsAdapter.notifyDataSetChanged()
                            }
                        }
                        CommentsAdapter.CommentType.WXButton ->
                            RouteProxy.goActivity(activity, model.wechatConsultButton?.appRoute.orEmpty())
                        CommentsAdapter.CommentType.link ->
                            RouteProxy.goActivity(activity, model.hyperlink?.appRoute.orEmpty())
                        else -> {
                        }

                    }
                }
            })

        }

    }

    /**
     * Looks the view up on each access rather than caching it.
     */
    val messageLayout: SendMessageView
        get() = contentView.findViewById(R.id.sendMessageView)

    /**
     * The host must forward its own onActivityResult here so the input view receives attachment
     * results.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        messageLayout.onActivityResult_2(requestCode, resultCode, data)
    }

    /**
     * Ends the refresh layout's pull-down or load-more indicator.
     */
    fun finishRefreshOrLoadMore() {
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).finishRefreshOrLoadMore()
    }

    @SuppressLint("SetTextI18n")
    fun initCommentCount(count: Int, isInit: Boolean = false) {
        if (!isInit) {
            commentCountChangeAction?.invoke(count)
        }
        commentCount = count
        if (count > 0) contentView.findViewById<TextView>(R.id.tvCommentText).text = "评论($count)"
        else contentView.findViewById<TextView>(R.id.tvCommentText).text = "评论"
    }

    /**
     * When the keyboard is open, the first dismiss only closes it and a second one closes the
     * dialog. The back key, background tap and close button all go through this.
     */
    override fun dismiss() {
        if (svideoCommentDialogNetHelper.isOpenKeyboard()) {
            svideoCommentDialogNetHelper.closeKeyboard()
        } else{
            super.dismiss()
        }
    }

    /**
     * Back-key presses are routed through dismiss, so the first press only hides an open keyboard.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss()
            return false
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops the helper's pending work, clears the reply target and unregisters the keyboard
     * listener, but only while the activity is still alive.
     */
    fun destroy() {
        svideoCommentDialogNetHelper.unsubscribe()
        replyId = null
        replyPosition = 0
        if (activity!=null && !activity!!.isDestroyed){
            XKeyboardUtil.setOnSoftKeyBoardVisibleListener(activity, null, false)
        }

    }

    override fun createContentView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_svideo_comment, null)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): SvideoCommentDialog {
            val commentDialog = SvideoCommentDialog(activity)
            val window = commentDialog.window
            val attributes = window?.attributes
            attributes?.run {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            window!!.decorView.setPadding(0, 0, 0, 0)
            window.attributes = attributes
            return commentDialog
        }
    }
}
