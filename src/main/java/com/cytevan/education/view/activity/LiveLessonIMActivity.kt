/*
 * Shows a live lesson's group chat and lets non-host users post questions of up to MAX_LENGTH
 * characters. Setup attaches the incoming-message listener first, then logs in to the IM manager.
 * Only after login succeeds does it join the group and load the newest 50 messages. Each
 * pull-to-refresh then pages 20 older messages, using tmpLastMsg as the cursor that each load
 * leaves behind. All loads and incoming messages change messageList, which the adapter shares, and
 * each change is followed by notifyDataSetChanged. The listener and EventBus registrations are
 * removed in onDestroy.
 */
package com.cytevan.education.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorroro.im.getMessageParam
import com.lorroro.im.sendMessageParam
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.event_bus.FloatingViewFinishEvent
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.im.IMMessageModel
import com.cytevan.core.business_center.utils.im.toIMMessageInfo
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import com.cytevan.education.R
import com.cytevan.education.view.adapter.LiveLessonIMAdapter
import com.tencent.imsdk.TIMMessage
import com.ypy.eventbus.EventBus

import core.support.unsafeLazy
import kotlinx.android.synthetic.main.livelessson_im_activity_main.*

/**
 * 课堂问答
 */
class LiveLessonIMActivity : BusinessBaseActivity(), IXListViewListener {

    companion object {
        private const val KEY_TRIBE_ID = "tribeId"
        private const val KEY_IS_HOST = "isHost"
        /**
         * Upper bound on question length, enforced by the TextWatcher in setListener and shown in
         * the "n/100" counter.
         */
        private const val MAX_LENGTH = 100

        /**
         * 进入IM
         */
        @JvmStatic
        fun goActivity(activity: Activity, groupId: String, isHost: Boolean) {
            // Carries the group id and host flag that isHost and groupId read lazily on first
            // access.
            val intent = Intent(activity, LiveLessonIMActivity::class.java)
                    .putExtra(KEY_TRIBE_ID, groupId)
                    .putExtra(KEY_IS_HOST, isHost)
            BaseActivity.startGoActivity(activity, intent)
        }
    }

    // Defaults to false when the extra is absent, so a caller that omits it gets the non-host send
    // bar.
    private val isHost: Boolean by unsafeLazy {
        intent.getBooleanExtra(KEY_IS_HOST, false)
    }
    private val groupId: String by unsafeLazy {
        // Falls back to an empty string when the extra is missing, so groupId is never null.
        intent.getStringExtra(KEY_TRIBE_ID) ?: ""
    }

    @SuppressLint("SetTextI18n")
    private fun cleanEditView() {
        edtSendMsg.setText("")
        tvMsgLength.text = "0/" + MAX_LENGTH
    }

    // Held by reference in the adapter, so changes here appear after notifyDataSetChanged. Loads
    // keep the order oldest first, and new messages go at the end.
    private val messageList: MutableList<IMMessageModel> = mutableListOf()
    private val adapter by unsafeLazy { LiveLessonIMAdapter(mActivity, messageList) }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.livelessson_im_activity_main
    }

    override fun findViewByIds() {

    }

    override fun initAllData() {
        EventBus.getDefault().register(this)
        xlvList.layoutManager = LinearLayoutManager(mContext)
        // Only pull-down refresh is enabled; load-more is off, which matches the empty onLoadMore.
        xlvList.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.BOTH)
        xlvList.adapter = adapter
        // Registers the message listener before login, so messages delivered during or after login
        // reach the list.
        setListener()
        initSendMsgView()
        showProgressDialogMessage("正在加载课堂提问...")
        // The group is joined and the first page is loaded only after login succeeds. The progress
        // dialog is dismissed whether login succeeds or fails.
        MJBIMManager.get().login({
            MJBIMManager.get().joinGroup(groupId)

            dismissProgressDialog()

            initOnRefresh()
        }, {
            dismissProgressDialog()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the screen stays on for the whole lesson.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in setListener so the manager stops calling back into a
        // destroyed activity.
        MJBIMManager.get().clearMessageListener(this)
        EventBus.getDefault().unregister(this)
    }

    // Called by EventBus when a FloatingViewFinishEvent is posted and closes this screen; a null
    // event is ignored.
    fun onEvent(event: FloatingViewFinishEvent?) {
        XLogUtil.log().i("receive FloatingViewFinishEvent ...")
        if (event == null) return

        finish()
    }

    // Paging cursor: the last message of the most recent page, which onRefresh passes as lastMsg.
    // An empty page sets it to null.
    private var tmpLastMsg: TIMMessage? = null

    private fun initOnRefresh() {
        // Loads the first 50 messages with no cursor, replaces messageList, and scrolls to the
        // bottom.
        MJBIMManager.get().getIMSdk().getMessages(
                getMessageParam {
                    groupId = this@LiveLessonIMActivity.groupId
                    count = 50
                    lastMsg = null
                    success = { msg ->
                        runOnUiThread {
                            xlvList.onRefreshComplete()
                        }
                        tmpLastMsg = msg.map { it.timMessage }.getOrNull(msg.lastIndex)
                        val list = msg.map {
                            // Messages that toIMMessageInfo cannot convert become null and are
                            // dropped by filterNotNull. A missing sender profile leaves the avatar
                            // and name empty.
                            val message = it.timMessage.toIMMessageInfo(fromMessageList = true)
                            message?.apply {
                                avatarUrl = it.timUserProfile?.faceUrl ?: ""
                                name = it.timUserProfile?.nickName ?: ""
                            }
                        }.filterNotNull()
                        messageList.clear()
                        messageList.addAll(list)
                        messageList.reverse()

                        adapter.notifyDataSetChanged()
                        xlvList.refreshableView.smoothScrollToPosition(adapter.count)
                        if (!isHost) {
                            // Only non-hosts have an input to reset.
                            cleanEditView()
                        }
                    }
                    fail = { _, _ ->
                        runOnUiThread {
                            xlvList.onRefreshComplete()
                        }
                    }
                }
        )
    }

    private fun initSendMsgView() {
        setTitle("讨论内容")
        // Hosts only read, so the send bar is hidden. Non-hosts start with send disabled until
        // they type text.
        if (isHost) {
            rlSendMsg.visibility = View.GONE
        } else {
            rlSendMsg.visibility = View.VISIBLE
            tvSendMsg.isEnabled = false
            tvSendMsg.isClickable = false
        }
    }

    private fun sendMsg(message: String?) {
        // Passes null as the third argument, so this path has no send callback.
        if (message == null) return
        MJBIMManager.get().sendGroupMessage(groupId, message, null)
    }

    private fun setListener() {
        // Converts each batch the same way the loaders do, appends it to the end of the list and
        // scrolls to the newest item.
        MJBIMManager.get().addMessageListener(this, groupId, {
            val list = it.map {
                val message = it.timMessage.toIMMessageInfo(fromMessageList = true)
                message?.apply {
                    avatarUrl = it.timUserProfile?.faceUrl ?: ""
                    name = it.timUserProfile?.nickName ?: ""
                }
            }.filterNotNull()
            messageList += list
            adapter.notifyDataSetChanged()
            xlvList.refreshableView.smoothScrollToPosition(adapter.count)
        }, null)

        xlvList.setOnXListViewListener(this)
        // When the keyboard opens, the 50 ms delay lets the list resize before it scrolls to the
        // newest message. When it closes, the input loses focus.
        XKeyboardUtil.addOnSoftKeyBoardVisibleListener(mActivity, { isOpen ->
            if (isOpen) {
                xlvList.refreshableView.postDelayed({
                    xlvList.refreshableView.smoothScrollToPosition(adapter.count)
                    XLogUtil.log().e("IM=KeyBoard=ScrollToNew")
                }, 50)
            } else {
                edtSendMsg.clearFocus()
            }
        }, false)
        if (!isHost) {
            tvSendMsg.setOnClickListener {
                // Disables the button before sending so a second tap cannot send the same text
                // twice. cleanEditView then empties the field, which keeps the button disabled.
                tvSendMsg.isEnabled = false
                tvSendMsg.isClickable = false
                sendMsg(edtSendMsg.text.toString())
                xlvList.refreshableView.postDelayed({
                    xlvList.refreshableView.smoothScrollToPosition(adapter.count)
                    XLogUtil.log().e("IM=ScrollToNew")
                }, 50)
                cleanEditView()
            }

            edtSendMsg.addTextChangedListener(object : TextWatcher {
                private var trimmedText = ""
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val length = s.length//获取字数
                    tvMsgLength.text = "$length/$MAX_LENGTH"
                    // Sending is allowed only for 1 to 100 characters.
                    val isEnable = length != 0 && length <= MAX_LENGTH
                    tvSendMsg.isEnabled = isEnable
                    tvSendMsg.isClickable = isEnable
                    // Pasting 105 characters first disables the button, then the text is cut to
                    // its first 100. The setText call fires afterTextChanged again with length
                    // 100, which enables the button and leaves the cursor at the end.
                    if (length > MAX_LENGTH) {
                        trimmedText = s.subSequence(0, 100).toString()
                        edtSendMsg.setText(trimmedText)
                        edtSendMsg.setSelection(trimmedText.length)
                        XToastUtil.showToast(R.string.live_lesson_question_length_limit)
                    }
                }
            })
            // The clicked view's tag must be an Int index into messageList; any other tag is
            // ignored. The resend runs only after the user confirms the dialog.
            adapter.setReSendmsgClickListener {
                if (it.tag != null && it.tag is Int) {
                    val message = messageList[it.tag as Int]
                    XAlertDialogUtil.myAlertDialog(mActivity, "重新发送", "取消", null, "确认") {
                        reSendMessage(message)
                    }
                }
            }
        }
    }

    override fun initListener() {
        // Closes the keyboard when a finger drags over the list. Returning false lets the list
        // still scroll.
        xlvList.setOnTouchListener { v, event ->
            val ev = event.action
            if (ev == MotionEvent.ACTION_MOVE) {
                XLogUtil.log().e("IM_onScrollStateChanged" + event.action)
                XKeyboardUtil.closeKeyboard(mContext)
            }
            false
        }
    }

    override fun onLoadMore() {}
    // Fetches 20 messages older than tmpLastMsg and moves the cursor to the last of them.
    override fun onRefresh() {
        MJBIMManager.get().getIMSdk().getMessages(
                getMessageParam {
                    groupId = this@LiveLessonIMActivity.groupId
                    count = 20
                    lastMsg = tmpLastMsg
                    success = { msg ->
                        runOnUiThread {
                            xlvList.onRefreshComplete()
                        }
                        tmpLastMsg = msg.map { it.timMessage }.getOrNull(msg.lastIndex)
                        msg.map {
                            val message = it.timMessage.toIMMessageInfo(fromMessageList = true)
                            message?.apply {
                                avatarUrl = it.timUserProfile?.faceUrl ?: ""
                                name = it.timUserProfile?.nickName ?: ""
                            }
                        }.filterNotNull().forEach {
                            if (messageList.size >= 0) {
                                // Each message goes in at index 0, so the page's last message ends
                                // up first. For example, [m4, m5] plus page [m3, m2] gives [m3,
                                // m4, m5], then [m2, m3, m4, m5].
                                messageList.add(0, it)
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                    fail = { _, _ ->
                        runOnUiThread {
                            xlvList.onRefreshComplete()
                        }
                    }
                }
        )
    }

    // Synchronized on the activity, so two resend calls cannot update a message's fields at the
    // same time. The message is marked as the user's own, read, and addressed to this group.
    @Synchronized
    fun reSendMessage(message: IMMessageModel) {
        message.isSelf = true
        message.isRead = true
        message.peer = groupId
        // The "sending" status is shown before the send only when msgType is below 256. The status
        // codes are 1 for sending, 2 for sent and 3 for failed.
        if (message.msgType < 256) {
            // sending
            message.status = 1
            adapter.notifyDataSetChanged()
        }
        // The SDK send call runs on a new thread, away from the UI thread.
        object : Thread() {
            override fun run() {
                MJBIMManager.get().getIMSdk()
                        .sendMessage(
                                sendMessageParam {
                                    groupId = message.peer
                                    timMessage = message.timMessage
                                    success = {
                                        // sent
                                        message.status = 2
                                        message.msgId = it.msgId ?: ""
                                        adapter.notifyDataSetChanged()
                                    }
                                    fail = { _, _ ->
                                        // send failed
                                        message.status = 3
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                        )

            }
        }.start()
    }
}
