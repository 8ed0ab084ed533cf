/*
 * A bottom popup that lists the comments of one media item, loads them page by page through
 * CommentDialogNetHelper, and posts, replies to and deletes comments. Callers get an instance from
 * create, then call refresh(mediaId, mediaType). That picks a repository cached by type, resets
 * the reply state and reloads the first page into commentList, which commentsAdapter renders. The
 * reply target (replyId, replyPosition) is set by tapping a comment and is cleared after a post,
 * when the keyboard hides with empty input, or in destroy. Count changes flow through
 * initCommentCount to the header text and the registered callback.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.dialog.SystemPushDialog
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.BottomPopupDialog
import com.cytevan.core.business_center.widgets.MaxHeightRecyclerView
import com.cytevan.core.business_center.widgets.SendMessageView
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy

/**
 * 类描述 评论
 *
 */
class CommentDialog private constructor(context: Context) : BottomPopupDialog(context) {

    /**
     * Called with the new count each time initCommentCount runs without isInit; set through
     * setCommentCountChangeAction.
     */
    private var commentCountChangeAction: ((commentCount: Int) -> Unit)? = null
    /**
     * Kept locally: raised after a successful post, lowered after a delete. If it is zero when
     * show runs, the keyboard opens.
     */
    private var commentCount = 0
    /**
     * Id of the comment being answered; null means the next send is a top-level comment.
     */
    private var replyId: String? = null
    /**
     * Index in commentList of the comment being answered. It is read only when replyId is
     * non-empty, and only after it is checked against the list size.
     */
    private var replyPosition = 0
    var targetMediaId: String? = null
    /**
     * Empty until refresh(mediaId, mediaType) sets it. With an empty type, getTargetRepository
     * returns null, so netHelper keeps whatever repository it already had.
     */
    private var targetMediaType = ""
    /**
     * Built over commentList. Every change this dialog makes to that list is followed by
     * notifyDataSetChanged.
     */
    private val commentsAdapter: CommentsAdapter by unsafeLazy {
        CommentsAdapter(context, commentList).apply {
            enableShowReplyUser(true)
        }
    }
    /**
     * The lazy adapter first reads this list during init, which runs after this initializer.
     */
    private val commentList: MutableList<CommentModel> = mutableListOf()
    private val netHelper: CommentDialogNetHelper by unsafeLazy { CommentDialogNetHelper(this) }
    /**
     * Holds one repository per media type, filled by getTargetRepository so each type is created
     * only once.
     */
    private val repositoryMap: MutableMap<String, IRepository> = mutableMapOf()
    private val contentView by unsafeLazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_comment_for_recommendation,null,false)
    }
    private val vRefreshLayout by unsafeLazy { contentView.findViewById<ClassicRefreshLayout>(com.cytevan.job.R.id.vRefreshLayout) }
    private val vSendMessage by unsafeLazy { contentView.findViewById<SendMessageView>(R.id.vSendMessage) }
    private val tvCommentText by unsafeLazy { contentView.findViewById<TextView>(R.id.tvCommentText) }

    init {
        setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        commentsAdapter.showFloor(true)
        contentView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).apply {
            // Caps the list at 40% of the screen height, for example 800px on a 2000px-tall
            // screen; taller content scrolls.
            maxHeight = (XScreenUtil.getScreenHeight()*0.4).toInt()
            layoutManager = LinearHeadWebViewLayoutManager(context).apply { isAutoMeasureEnabled = true }
            adapter = commentsAdapter
        }
        // The touch area grows by 20dp around the icon. The click goes through the overridden
        // dismiss, so with the keyboard open the first tap only closes the keyboard.
        contentView.findViewById<ImageView>(com.cytevan.job.R.id.ivClose).apply {
            XViewUtil.expandViewTouchDelegate(this, XDensityUtil.dp2px(20f))
        }.setOnClickListener { dismiss() }
        vRefreshLayout.apply {
            setEnableMode(true, true)
            // Pull-to-refresh reloads the first page and replaces the list, while load-more
            // appends the next page for the current targetMediaId.
            setMultiPurposeDelegate(onRefresh = {refreshLayout -> refresh()},
                onLoadMore = { refreshLayout->
                    netHelper.loadComments(targetMediaId ?: "", success = {list ->
                        commentList.addAll(list)
                        commentsAdapter.notifyDataSetChanged()
                    })
                }
            )
        }
        vSendMessage.apply {
            changeSoftKeyboardSpaceHeight(0, true)
            setClickAction { action ->
                if (action == SendMessageView.Action.Message){
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频").pageParam(targetMediaId).action("点击底部输入框").build())
                }
            }
            setSendClick{ images, sendContent ->
                if (!images.isNullOrEmpty() || (sendContent.isNotEmpty() && sendContent != "null")) {
                    netHelper.postComment(targetMediaId ?: "", replyId, sendContent, images, success = { comment ->
                        SystemPushDialog.openDialog(XViewUtil.getContextActivity(context))
                        if (targetMediaType != ViewType.OPUS.type && !replyId.isNullOrEmpty() && replyPosition < commentList.size) {
                            if (!commentList[replyPosition].sub_comments.isNullOrEmpty()) {
                                commentList[replyPosition].sub_comments!!.add(comment)
                            } else {
                                commentList[replyPosition].sub_comments = mutableListOf(comment)
                            }
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频").pageParam(targetMediaId).action("成功回复别人的评论").build())
                        } else {
                            commentList.add(comment)
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频").pageParam(targetMediaId).action("发布评论").build())
                        }
                        commentsAdapter.notifyDataSetChanged()
                        commentCount++
                        initCommentCount(commentCount)
                        replyId = null
                        replyPosition = 0
                        this@CommentDialog.messageLayout.clear()
                    })
                }
            }
        }
        initCommentAction()
    }

    companion object {
        @JvmStatic
        fun create(context: Context)  = CommentDialog(context)
    }

    fun setCommentCountChangeAction(commentCountChangeAction: (commentCount: Int) -> Unit){
        this.commentCountChangeAction = commentCountChangeAction
    }

    /**
     * Returns the cached repository or creates one: TOPIC and SHORT_VIDEO both use
     * TopicRepository, NORMAL_COURSE and OPUS get their own. Unknown types return null and are not
     * cached.
     */
    private fun getTargetRepository(type: String): IRepository? {
        return when {
            repositoryMap.containsKey(type) -> repositoryMap[type]
            type == ViewType.TOPIC.type || type == ViewType.SHORT_VIDEO.type -> TopicRepository()
            type == ViewType.NORMAL_COURSE.type -> NormalCourseRepository()
            type == ViewType.OPUS.type -> OpusRepository()
            else -> null
        }?.apply {
            repositoryMap[type] = this
        }
    }

    private fun initCommentAction(){
        commentsAdapter.setOnTopicCommentClick(object : CommentsAdapter.OnTopicCommentClick {
            override fun onClick(commentType: CommentsAdapter.CommentType, comment: CommentModel, position: Int, subPosition: Int) {
                // Every adapter click action runs only after the login check reports success.
                UserDataUtil.getInstance().onLoginIsSuccessClick(context, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        when (commentType) {
                            CommentsAdapter.CommentType.comment -> {
                                // With the keyboard open, tapping a comment only closes it, and
                                // drops the reply target if the input is empty. With it closed,
                                // the tap makes that comment the reply target.
                                if (netHelper.isOpenKeyboard()) {
                                    netHelper.closeKeyboard()
                                    if (!messageLayout.hasContent()) {
                                        messageLayout.clear()
                                        replyId = null
                                        replyPosition = 0
                                    }
                                } else {
                                    // A non-empty draft is discarded only after the user confirms
                                    // in the dialog; switching the reply target clears the input.
                                    if (messageLayout.hasContent()){
                                        XAlertDialogUtil.simpleBaseDialog(context,"","回复:${comment.user!!.nickname}", object : XAlertDialogUtil.Callback {
                                            override fun getCallback() {
                                                messageLayout.clear()
                                                messageLayout.setHintText("回复:${comment.user!!.nickname}")
                                                replyId = comment.commentId
                                                replyPosition = position
                                            }
                                        })
                                    } else {
                                        messageLayout.clear()
                                        messageLayout.setHintText("回复:${comment.user!!.nickname}")
                                        replyId = comment.commentId
                                        replyPosition = position
                                    }
                                }

                            }
                            // A subPosition of -1 deletes a top-level comment at position; any
                            // other value deletes reply subPosition under comment position.
                            // Out-of-range indices remove nothing, but the count is still lowered.
                            CommentsAdapter.CommentType.delete -> netHelper.deleteComments(comment.commentId, success = {
                                if (subPosition == -1) {
                                    if (position in 0..commentList.lastIndex) {
                                        commentList.removeAt(position)
                                    }
                                } else {
                                    val subComments = commentList.getOrNull(position)?.sub_comments
                                    if (subComments != null && subPosition in 0..subComments.lastIndex) {
                                        subComments.removeAt(subPosition)
                                    }
                                }
                                commentCount--
                                initCommentCount(commentCount)
                                commentsAdapter.notifyDataSetChanged()
                            })
                            CommentsAdapter.CommentType.WXButton -> RouteProxy.goActivity(XViewUtil.getContextActivity(context), comment.wechatConsultButton?.appRoute
                                    ?: "")
                            CommentsAdapter.CommentType.link -> RouteProxy.goActivity(XViewUtil.getContextActivity(context), comment.hyperlink?.appRoute
                                    ?: "")
                            // Review clicks are accepted but do nothing here.
                            CommentsAdapter.CommentType.review -> {}
                        }
                    }
                })
            }
        })
        // Hiding the keyboard with an empty input resets the reply target, so the next send is
        // top-level. destroy removes this listener.
        XKeyboardUtil.setOnSoftKeyBoardVisibleListener(XViewUtil.getContextActivity(context), object : XKeyboardUtil.OnSoftKeyBoardVisibleListener {
            override fun onSoftKeyBoardVisible(show: Boolean) {
                if (!show && !messageLayout.hasContent()) {
                    messageLayout.clear()
                    replyId = null
                    replyPosition = 0
                }
            }
        },false)
    }

    /**
     * Stops pending network work, clears the reply target and detaches the keyboard listener, but
     * only if the hosting activity is not already destroyed.
     */
    fun destroy(){
        netHelper.unsubscribe()
        replyId = null
        replyPosition = 0
        XViewUtil.getContextActivity(context)?.let {
            if (!it.isDestroyed) {
                XKeyboardUtil.setOnSoftKeyBoardVisibleListener(it, null, false)
            }
        }
    }

    /**
     * Closing is two-step: with the keyboard open, the first call only closes the keyboard, and
     * the next call actually dismisses.
     */
    override fun dismiss() {
        if (netHelper.isOpenKeyboard()) {
            netHelper.closeKeyboard()
        } else {
            super.dismiss()
        }
    }

    fun finishRefreshOrLoadMore(){
        vRefreshLayout.finishRefreshOrLoadMore()
    }

    val messageLayout: SendMessageView
        get() = vSendMessage

    @SuppressLint("SetTextI18n")
    fun initCommentCount(count: Int, isInit: Boolean = false){
        if (!isInit) {
            commentCountChangeAction?.invoke(count)
        }
        commentCount = count
        if (count>0){
            tvCommentText.text = "评论($commentCount)"
        } else {
            tvCommentText.text = "评论"
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        messageLayout.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back key-down is routed through the two-step dismiss instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN){
            dismiss()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Does nothing when mediaId equals the current target, so reopening the same item keeps its
     * list and draft; a changed mediaType alone is ignored.
     */
    fun refresh(mediaId: String, mediaType: String){
        if (targetMediaId != mediaId){
            targetMediaId = mediaId
            targetMediaType = mediaType
            // Reply floors are shown for every type except OPUS.
            commentsAdapter.showFloor(mediaType != ViewType.OPUS.type)
            replyId = null
            replyPosition = 0
            commentList.clear()
            commentsAdapter.notifyDataSetChanged()
            vSendMessage.clear()
            refresh()
        }
    }

    override fun show() {
        // An empty comment list opens the keyboard right away so the user can write the first
        // comment.
        if (commentCount==0){
            netHelper.openKeyboard()
        }
        super.show()
    }

    private fun refresh(){
        // Resets the paging offset to zero so that loadComments fetches the first page.
        netHelper.setCommentNextOffsetSize(0)
        getTargetRepository(targetMediaType)?.apply {
            netHelper.repository = this
        }
        // Sending images is enabled only for TOPIC, SHORT_VIDEO and NORMAL_COURSE; OPUS and
        // unknown types allow text only.
        vSendMessage.enableSendImage(targetMediaType == ViewType.TOPIC.type||targetMediaType ==ViewType.SHORT_VIDEO.type||targetMediaType == ViewType.NORMAL_COURSE.type)
        netHelper.loadComments(targetMediaId ?: "", success = {list ->
            commentList.clear()
            commentList.addAll(list)
            commentsAdapter.notifyDataSetChanged()
        })
    }

}
