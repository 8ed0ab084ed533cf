/*
 * Shows the chat of a live lesson's IM group. initData reads the arguments written by newInstance,
 * sets up the list, and builds a LiveTribeHelper whose callback loads the latest 20 group messages
 * into the shared messages list; setListener then appends text pushed by the helper. Viewers who
 * are not the host get a host card with a follow toggle and a send icon, whose dialog text goes to
 * tribeHelper.sendMessage. For the host, the watching and attendance counts pushed by the helper
 * are reposted on EventBus. The helper's listener is cleared in onDestroyView, and the helper
 * itself is destroyed in onDestroy.
 */
package com.cytevan.education.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonElement
import com.lorroro.im.getMessageParam
import com.cytevan.core.business_center.event_bus.UpdateLiveLessonIMCountEvent
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.models.community.HostModel
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.im.IMMessageModel
import com.cytevan.core.business_center.utils.im.LiveTribeHelper
import com.cytevan.core.business_center.utils.im.toIMMessageInfo
import com.cytevan.core.business_center.widgets.InputTextMsgDialog
import com.cytevan.core.support.image.CircleBorderOption
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XTimeUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.education.R
import com.cytevan.education.view.adapter.LiveMsgAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.ypy.eventbus.EventBus
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.livelessson_im_view.view.*

class LiveLessonIMFragment : NewBaseFragment() {

    private var roomId: String? = null
    private var isHost = false
    private var hostModel: HostModel? = null
    private var tribeHelper: LiveTribeHelper? = null
    private var groupId = ""
    // Backing list shared with msgAdapter; conversation() replaces its contents and the "txt"
    // branch of the listener appends to it, each followed by notifyDataSetChanged.
    private val messages = mutableListOf<IMMessageModel>()
    private val msgAdapter by unsafeLazy {
        LiveMsgAdapter(mActivity, messages)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.livelessson_im_view
    }

    override fun initView(contentView: View) {

    }

    override fun initData() {
        arguments?.run {
            groupId = getString(TRIBE_ID_KEY).orEmpty()
            isHost = getBoolean(IS_HOST_KEY, false)
            roomId = getString(ROOM_ID_KEY)
            hostModel = getSerializable(HOST_KEY) as? HostModel
        }

        // With no group id the fragment stops here, so no adapter, helper or listener is set up;
        // tribeHelper stays null and every later tribeHelper?. call does nothing.
        if (XTextUtil.isEmpty(groupId)) return

        if (!isHost) {
            mView.rlHost.visibility = View.VISIBLE
            mView.ivSendMsg.visibility = View.VISIBLE
            bindHostCard(hostModel)
        } else {
            mView.rlHost.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the icon's layout space for the host.
            mView.ivSendMsg.visibility = View.INVISIBLE
        }

        val localLayoutManager = LinearLayoutManager(mActivity)
        // Stacking from the end keeps a short list against the bottom, where new messages arrive.
        localLayoutManager.stackFromEnd = true
        mView.listView.layoutManager = localLayoutManager
        mView.listView.adapter = msgAdapter

        // The helper must exist before setListener runs, because setListener assigns
        // tribeHelper?.listener, which would do nothing on null.
        tribeHelper = LiveTribeHelper(groupId, null) { conversation() }

        setListener()
    }

    @SuppressLint("CheckResult")
    private fun bindHostCard(hostModel: HostModel?) {
        // The send icon's click handler is also set in this method, so it is only wired when a
        // host model was passed.
        if (hostModel == null) return

        XImageLoader.get()
                .load(mView.ivAvatar, hostModel.avatar.m.url,  CircleBorderOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp1),
                        XResourcesUtil.getColor(R.color.white)).apply {
                    placeholder(R.drawable.rounded_bg)
                })
        mView.tvHostName.text = hostModel.nickname

        mView.tvFollow.visibility = View.VISIBLE
        mView.tvFollow.isSelected = hostModel.is_friend
        mView.tvFollow.text = if (hostModel.is_friend) "已关注" else "关注"
        // The handler reads hostModel.is_friend at click time; followUser and unfollowUser update
        // the same object through setIs_friend, so the next click takes the other branch.
        mView.tvFollow.setOnClickListener {
            trackClick("点击关注按钮")
            if (hostModel.is_friend) {
                unfollowUser(hostModel.uid)
            } else {
                followUser(hostModel.uid)
            }
        }

        mView.ivSendMsg.setOnClickListener {
            trackClick("点击发表内容icon")
            showInputDialog()
        }
    }

    private fun conversation() {

        // Asks the IM SDK for 20 group messages, passing no anchor message.
        MJBIMManager.get().getIMSdk().getMessages(getMessageParam {
            groupId = this@LiveLessonIMFragment.groupId
            count = 20
            lastMsg = null
            // Each result is converted and given the sender's profile avatar and nickname;
            // messages that fail conversion or whose msgType is not 0 are dropped, and 0 is also
            // the type the listener gives live text. Clearing before addAll drops anything already
            // in the list, including live messages appended earlier.
            success = {
                val tempListData = it.map { msg ->
                    msg.timMessage.toIMMessageInfo(true)?.apply {
                        setAvatarUrl(msg.timUserProfile?.faceUrl.orEmpty())
                        setName(msg.timUserProfile?.nickName.orEmpty())
                    }
                }.filterNotNull().filter { it.msgType == 0 }

                messages.clear()
                messages.addAll(tempListData)
                messages.reverse()
                msgAdapter.notifyDataSetChanged()
                mView.listView.postDelayed({ mView.listView.smoothScrollToPosition(msgAdapter.count) }, 100)
            }
            // Failures are ignored, and the list keeps what it already showed.
            fail = { _, _ ->
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper outlives the view; only its listener is detached earlier, in onDestroyView.
        tribeHelper?.destroy()
    }

    private fun showInputDialog() {
        val dialog = InputTextMsgDialog(mActivity, R.style.inputdialog, XAlertDialogUtil.StringCallback { s -> sendMessage(s) })
        // The !! throws if the fragment is no longer attached to an activity.
        val m = mActivity!!.windowManager
        val d = m.defaultDisplay  // 获取屏幕宽、高度
        dialog.window?.let { window ->
            val p = window.attributes  // 获取对话框当前的参数值
            // Stretches the input dialog to the full display width.
            p.width = d.width    // 宽度设置为屏幕
            window.attributes = p     // 设置生效
        }
        dialog.setCancelable(true)          // 用户可以点击后退键关闭Dialog
        dialog.show()
    }

    private fun sendMessage(s: String) {

        // Only viewers who are not the host can reach this, through the send icon bound in
        // bindHostCard, so the identity is fixed as student.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("课堂直播间")
                .pageParam("" + roomId).action("发布直播弹幕").actionParam("identity", "学生").build())

        // Nothing is added to messages here; the list grows only through the listener's "txt"
        // branch.
        tribeHelper?.sendMessage(s, "txt")

    }

    private fun unfollowUser(targetUserId: String) {
        // The label and is_friend change only on success, so a failed request leaves the button as
        // it was.
        UserApi.deleteUserFriends(mActivity, targetUserId, object : SimpleCallbackResponseHandler() {
            override fun onJsonDataSuccess(response: JsonElement) {
                XToastUtil.showToast("已取消关注")
                hostModel?.setIs_friend(false)
                mView.tvFollow.text = "关注"
                mView.tvFollow.isSelected = false
            }
        })
    }

    private fun followUser(targetUserId: String) {
        UserApi.postUserFollowers(mActivity, targetUserId, object : SimpleCallbackResponseHandler() {
            override fun onJsonDataSuccess(response: JsonElement) {
                XToastUtil.showToast("已关注~~")
                hostModel?.setIs_friend(true)
                mView.tvFollow.text = "已关注"
                mView.tvFollow.isSelected = true
            }
        })
    }

    private fun setListener() {
        // 设置键盘是否显示监听
        XKeyboardUtil.addOnSoftKeyBoardVisibleListener(mActivity,
                KeyboardVisibleListener.VISIBLE_LISTENER, false)

        // Count events are reposted only for the host, while "txt" messages are shown to everyone;
        // other types are ignored.
        tribeHelper?.listener = {
            when (it.type) {
                "watching" -> {
                    if (isHost){
                        val event = UpdateLiveLessonIMCountEvent()
                        // Each event fills a single count and leaves the other field at its
                        // default.
                        event.watchingCount = it.watching_count
                        EventBus.getDefault().post(event)
                    }
                }
                "live_lesson_attendance_count" -> {
                    if (isHost){
                        val event = UpdateLiveLessonIMCountEvent()
                        event.attendanceCount = it.attendance_count
                        EventBus.getDefault().post(event)
                    }
                }
                "txt" -> {
                    val imMsg = IMMessageModel()
                    imMsg.peer = groupId
                    imMsg.status = 2
                    imMsg.name = it.nickname
                    // The avatar is taken from the current user's data, not from the message
                    // sender.
                    imMsg.avatarUrl = UserDataUtil.getInstance().userData.avatar.m.url
                    imMsg.fromUser = it.nickname
                    imMsg.isRead = true
                    // Marks the message as the user's own when the sender id equals the IM login
                    // name.
                    imMsg.isSelf = it.id == (MJBIMManager.get().loginUserName)
                    imMsg.isGroup = true
                    imMsg.msgType = 0
                    imMsg.msgTime = XTimeUtil.getSystemTimestamp() * 1000
                    imMsg.extra = it.content
                    messages.add(imMsg)
                    msgAdapter.notifyDataSetChanged()
                    // When the fragment is not resumed, the scroll is left to onResume.
                    if (isResumed)
                        mView.listView.postDelayed({ mView.listView.smoothScrollToPosition(msgAdapter.count) }, 0)
                }
            }
        }

        tribeHelper?.setNickNameChangeListener {
            // The callback can arrive after the view is gone; the guard keeps mView untouched
            // then.
            if (view == null) return@setNickNameChangeListener
            if (!it.isEmpty()) {
                if (mView.tvPeopleEnter.visibility == View.GONE) {
                    mView.tvPeopleEnter.visibility = View.VISIBLE
                }
                // Only the first name is shown; for ["A", "B"] the text becomes "A 来了".
                mView.tvPeopleEnter.text = it[0] + " 来了"
            }
        }

        if (!isHost) {
            // A viewer who is not the host sees their own entry line at once, before any nickname
            // event arrives.
            mView.tvPeopleEnter.text = UserDataUtil.getInstance().userData.nickname + " 来了"
            mView.tvPeopleEnter.visibility = View.VISIBLE
        }


    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // The safe calls cover a view that is not created.
        mView?.listView?.let { listView ->
            listView.postDelayed({ listView.smoothScrollToPosition(msgAdapter.count) }, 100)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops helper callbacks from touching the destroyed view while the helper lives on until
        // onDestroy.
        tribeHelper?.listener = null
    }

    private fun trackClick(clickName: String) {
        // The page title depends on role; roomId may be null if the argument was missing.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(if (isHost) TEACHER_ROOM_TITLE else STUDENT_ROOM_TITLE)
                .action(clickName).pageParam(roomId).build())
    }

    companion object {

        private const val TEACHER_ROOM_TITLE = "老师直播间"
        private const val STUDENT_ROOM_TITLE = "学生直播间"

        private const val TRIBE_ID_KEY = "tribeId"
        private const val IS_HOST_KEY = "isHost"
        private const val HOST_KEY = "host"
        private const val ROOM_ID_KEY = "roomId"

        @JvmStatic
        fun newInstance(hostModel: HostModel, roomId: String, tribeId: String, isHost: Boolean): LiveLessonIMFragment {
            val args = Bundle()
            val fragment = LiveLessonIMFragment()
            args.putString(TRIBE_ID_KEY, tribeId)
            args.putString(ROOM_ID_KEY, roomId)
            args.putBoolean(IS_HOST_KEY, isHost)
            args.putSerializable(HOST_KEY, hostModel)
            fragment.arguments = args
            return fragment
        }
    }

}
