/*
 * Shows one discussion and lets the user post comments on it. goActivity passes the discussion ID
 * in an intent extra. initAllData stores that ID and gives it to DiscussionDataView to load the
 * content, while SendMessageLayout takes the input. On send, postComments posts the text with the
 * stored ID and shows a progress dialog until the request ends; on success it clears the input and
 * adds the returned comment to the view. Touches on the content close the keyboard and the emoji
 * panel, and activity results and destroy are passed on to both views.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View

import butterknife.BindView

import com.cytevan.community.R
import com.cytevan.community.R2
import com.cytevan.community.view.views.DiscussionDataView
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.ErrorCode
import com.cytevan.core.business_center.data.repository.community.DiscussionDataSource
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.KeyboardUpUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.SendMessageLayout
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XToastUtil

class DiscussionDetailActivity : BusinessBaseActivity() {

    @BindView(R2.id.discussdetailContent)
    lateinit var discussdetailContent: DiscussionDataView
    /**
     * Set once in initAllData and read by postComments; stays null if the intent has no
     * "discussionID" extra.
     */
    private var discussionID: String? = null

    @BindView(R2.id.smlEdit)
    lateinit var smlEdit: SendMessageLayout

    private val PAGENAME = "话题讨论详情页"

    override fun initAllData() {
        KeyboardUpUtil.assistActivity(this)
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent)
        setLayoutFullScreenFlag(true)
        EventStatisticsUtil.onUMEvent("enterDiscussionDetailPage")
        discussionID = intent?.getStringExtra("discussionID")
        // Reads the same extra as the line above, so the loaded content and posted comments use
        // one ID.
        discussdetailContent.initDiscussionData(intent?.getStringExtra("discussionID"))
        smlEdit.etMessage?.hint = "参与话题"
        // With the photo view hidden, postComments sends only the text under the "content" key.
        smlEdit.hidePhotoView()
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.discussdetaukactivity_main
    }

    override fun findViewByIds() {

    }

    override fun initListener() {
        smlEdit.setOnSendClick(object : SendMessageLayout.OnSendClick {
            override fun send(messageContent: String?, sendContent: String) {
                // Only sendContent is posted; the messageContent argument is ignored here.
                postComments(sendContent)
            }
        })
        smlEdit.addOnSoftKeyBoardVisibleListener(object : XKeyboardUtil.OnSoftKeyBoardVisibleListener {
            override fun onSoftKeyBoardVisible(visible: Boolean) {
                // Resets the layout only when the keyboard hides with nothing typed, so a typed
                // draft survives hiding the keyboard.
                if (!visible && !smlEdit.hasContent()) {
                    smlEdit.clear()
                }
            }
        }, false)
        discussdetailContent.setOnTouchListener(KeyboardCloseTouchListener())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both views get every result and check the request code themselves, so neither one may
        // consume the result for the other.
        smlEdit.onActivityResult_2(requestCode, resultCode, data)
        discussdetailContent.onActivityResult(requestCode, resultCode, data)
    }

    private inner class KeyboardCloseTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // DOWN or MOVE is consumed only when it closes the keyboard or emoji panel; otherwise
            // false lets the content view handle the touch normally.
            when (event?.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {
                    if (XKeyboardUtil.isOpenKeyboard(smlEdit.etMessage) || smlEdit.isFaceEmojiVisibility) {
                        XKeyboardUtil.closeKeyboard(mContext)
                        smlEdit.setFaceEmojiVisibility(false)
                        return true
                    }
                }
            }
            return false
        }
    }

    fun postComments(content: String) {
        val map = HashMap<String?, String?>()
        // Whitespace-only input is rejected before any dialog or request, so "   " shows a toast
        // and nothing is sent.
        if (content.trim().isEmpty()) {
            XToastUtil.showToast("请输入内容...")
            return
        }
        map.clear()
        map["content"] = content
        // Dismissed in doOnFinally, which runs after both success and error, so the dialog cannot
        // stay open.
        showProgressDialog(mContext, "评论中...", null)
        DiscussionDataSource.Factory.get()
                .postComment(discussionID, map)
                .serviceSubscribeBy(onError = object : Function2<Int, String?, Unit> {
                    override fun invoke(errorCode: Int, msg: String?) {
                        // The input is not cleared on error, so the user can send the same text
                        // again.
                        ErrorCode.doErrorCode(mActivity, errorCode)
                    }
                }, doOnFinally = object : Function0<Unit> {
                    override fun invoke() {
                        dismissProgressDialog()
                    }
                }, onNext = object : Function1<CommentModel?, Unit> {
                    override fun invoke(it: CommentModel?) {
                        // Input is cleared even when the response body is null; only a non-null
                        // model is added to the list.
                        smlEdit.clear()
                        if (it != null) {
                            discussdetailContent.addComment(it)
                        }
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        smlEdit.onDestroy()
    }

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity, discussionID: String) {
            goActivity(activity, discussionID, -1000)
        }

        @JvmStatic
        fun goActivity(activity: Activity, discussionID: String, requestCode: Int) {
            // Stores the ID under the "discussionID" key that initAllData reads back.
            BaseActivity.startGoActivity(activity, Intent(activity, DiscussionDetailActivity::class.java).putExtra("discussionID", discussionID), requestCode)
        }
    }

}
