/*
 * Shows a one-to-one chat with the peer whose id arrives as the intent extra; that id is also the
 * first title. initAllData adds a job-match banner at the top and logs into the IM manager, then
 * initChatPanel sets up the chat panel. If the chat history comes back empty, a dialog offers to
 * send a first message. The report menu item first asks the API whether this peer was already
 * reported, and only then opens a web report page. isActivityDestroyed is shared by the delayed
 * post-login callback and destroyChat, so the panel is not set up after teardown and exitChat runs
 * once.
 */
package com.cytevan.job.view.activity

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout

import com.lorroro.im.tencent.IMUserProfileHelper
import com.lorroro.im.uikit.business.chat.c2c.view.C2CChatPanel
import com.lorroro.im.uikit.business.chat.model.MessageInfo
import com.lorroro.im.uikit.business.chat.model.MessageInfoUtil
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.core.business_center.network.CommonApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.im.JobChattingHelper
import com.cytevan.core.business_center.widgets.JobFirstSendMsgDialog
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.job.R
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

import kotlinx.android.synthetic.main.activity_job_chat.*

class JobChatActivity : BusinessBaseActivity() {

    // Set only by destroyChat. It is read by the delayed login callback and by destroyChat as a
    // run-once guard.
    private var isActivityDestroyed = false
    // Built on the first empty-history load and kept. Later loads reuse it rather than building
    // and wiring a new one.
    private var jobFirstSendMsgDialog: JobFirstSendMsgDialog? = null

    // Null if the activity starts without the extra; goActivity always supplies it.
    private val chatInfo: String? by unsafeLazy {
        intent.getStringExtra("KEY_INTENT_DATA")
    }

    companion object {
        @JvmStatic
        fun goActivity(context: Context, chatInfo: String) {
            val intent = Intent(context, JobChatActivity::class.java)
            // NEW_TASK lets callers start this screen from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("KEY_INTENT_DATA", chatInfo)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewLayoutId(): Int = R.layout.activity_job_chat

    override fun findViewByIds() {}

    override fun initListener() {}

    override fun initAllData() {

        title = chatInfo

        // Passes false here and true in the empty-history path. The banner is added only when
        // flTopLayout exists and the helper returns a view.
        JobChattingHelper.getMatchJobInfo(mContext, chatInfo, false) { info ->
            XLogUtil.log().d("getMatchJobInfo:Success$info")
            if (flTopLayout != null) {
                val jobChattingTopView = JobChattingHelper.getJobChattingTopView(mContext, info)
                if (jobChattingTopView != null) {
                    flTopLayout.addView(jobChattingTopView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                }
            }
        }

        // An empty login name counts as not logged in. A progress dialog shows; after login
        // succeeds the panel waits 1500 ms more before setting up. On failure only the dialog is
        // closed, and the panel is never set up.
        if (MJBIMManager.get().loginUserName.isNullOrEmpty()) {
            showProgressDialogMessage("登录中")
            MJBIMManager.get().login({
                BackgroundTasks.postDelayed({
                    // The delay can outlast the screen, so this check skips UI work once
                    // destroyChat has run.
                    if (!isActivityDestroyed) {
                        dismissProgressDialog()
                        initChatPanel()
                    }
                }, 1500)
            }, {
                dismissProgressDialog()
            })
        } else {
            // Already logged in: the panel is set up on success with no delay. No failure handler
            // is given.
            MJBIMManager.get().login({
                initChatPanel()
            }, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.text, menu)
        val mMenuItem = menu.findItem(R.id.submit)
        // Replaces the title of the inflated item with the report label.
        mMenuItem.title = "举报"

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.submit) {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("私聊页").action("点击举报").build())
            // The id passed on is whatever chatInfo holds, including null.
            checkComplaint(chatInfo, item)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun checkComplaint(id: String?, v: MenuItem) {
        // The item stays disabled from subscription until doFinally, so repeated taps cannot start
        // overlapping checks. A true status shows an already-reported toast; false opens the
        // report page with the id in its path.
        val subscription = RxRetrofit.Builder.newBuilder(mContext).build().load(CommonApi.isComplained(id)).compose(RxHelper.applySchedule()).serviceSubscribeBy(
                onSubscribe = {
                    v.isCheckable = false
                    v.isEnabled = false
                },
                onSuccess = { status ->
                    if (status) {
                        XToastUtil.showToast("您已举报过该用户")
                    } else {
                        WebActivity.goActivity(mActivity, "举报", "https://m.app.example/v3/index.html#/common/complaint/add/0/$id?type=tim")
                    }
                },
                doFinally = {
                    v.isCheckable = true
                    v.isEnabled = true
                })
        // The subscription is not stored when subscriptions is null.
        subscriptions?.add(subscription)
    }

    private fun initChatPanel() {
        chatInfo?.let {
            // Runs only for a non-null id. The title changes from the raw id to the nickname once
            // the profile fetch calls back.
            IMUserProfileHelper.fetchUser(listOf(it), { title = IMUserProfileHelper.getNickName(chatInfo!!) })
        }
        chatPanel.initDefault()
        chatPanel.setBaseChatId(chatInfo)
        chatPanel.setOnChatMessagesListener(object : C2CChatPanel.OnChatMessagesListener {
            override fun loadSuccess(messageInfos: MutableList<MessageInfo>) {
                // With no chat history, offer to send an automatic first message
                if (messageInfos.isEmpty())
                    // Fetches match info again, this time with true, to build the dialog. The
                    // dialog is only built on the first empty load.
                    JobChattingHelper.getMatchJobInfo(mContext, chatInfo, true) { info ->
                        if (jobFirstSendMsgDialog == null) {
                            jobFirstSendMsgDialog = JobChattingHelper.buildSendAutoMessageDialog(mContext, info)
                            jobFirstSendMsgDialog?.setSendFirstMsgListener(object : JobFirstSendMsgDialog.SendFirstMsgListener {
                                override fun toSend(msg: String) {
                                    chatPanel?.sendMessage(MessageInfoUtil.buildTextMessage(msg))
                                }

                                override fun cancel() {
                                }

                            })
                        }
                        // Posting to the panel defers show until the view's message queue runs it,
                        // after loadSuccess returns.
                        chatPanel.post {
                            jobFirstSendMsgDialog?.show()
                        }
                    }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Background notifications stay closed while the chat is visible; onPause turns them back
        // on.
        MJBIMManager.get().closeBackgroundNotification()
    }

    override fun onPause() {
        super.onPause()
        MJBIMManager.get().openBackgroundNotification(AppContextHelper.application())
        // When finishing, teardown starts here in onPause. onDestroy then returns early at the
        // guard.
        if (isFinishing) {
            destroyChat()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyChat()
    }

    private fun destroyChat() {
        // Makes destroyChat idempotent, since both onPause and onDestroy can call it.
        if (isActivityDestroyed) {
            return
        }
        chatPanel?.exitChat()
        isActivityDestroyed = true
    }

}
