/*
 * Adapts the Tencent IM SDK to IMSdk: calls that report an outcome pass it to the optional success
 * and fail lambdas of the param they were given. init registers timMessageListener with
 * TIMManager. Each batch it hears is dispatched message by message to the matching registered
 * listeners. After that, one snapshot of the C2C conversations goes to refreshListener, and the
 * unread total goes to unreadListener. Every access to the registered listeners holds that list's
 * lock. Dispatch works on a filtered copy, so a listener may add or clear listeners while it runs.
 */
package com.lorroro.im.tencent

import android.app.Application
import android.os.Bundle
import com.lorroro.im.CallBackParam
import com.lorroro.im.Constants
import com.lorroro.im.GetMessageParam
import com.lorroro.im.GroupParam
import com.lorroro.im.IMSdk
import com.lorroro.im.ListenerMessageParam
import com.lorroro.im.LoginParam
import com.lorroro.im.OfflinePushParam
import com.lorroro.im.OfflinePushTokenParam
import com.lorroro.im.RefreshParam
import com.lorroro.im.SendMessageParam
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMGroupTipsType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack

/**
 * IMSdk on the Tencent IM SDK. Messages heard are handed to the listeners whose peer or group they
 * belong to (a listener with no id hears all): text and custom elements as bundles
 * (ListenerMessageParam.Msg.KEY_TYPE "text" / "custom"), group joins and quits as Group events.
 */
class TencentIMSdk : IMSdk {

    /**
     * Guarded by its own monitor; add, both clears and listenersOf each lock it.
     */
    private val messageListeners = ArrayList<ListenerMessageParam>()
    /**
     * Null means nobody is told; otherwise it gets the C2C unread total after each batch.
     */
    private var unreadListener: ((Long) -> Unit)? = null

    override var refreshListener: RefreshParam? = null

    /**
     * Overwritten by every text element heard, so the last text element of the last message wins;
     * messages without text leave it unchanged.
     */
    override var newMessageString: String? = null
        private set

    /**
     * Each message of the batch is dispatched first, then the conversations are refreshed once for
     * the whole batch.
     */
    private val timMessageListener = TIMMessageListener { msgs ->
        msgs.forEach { onNewMessage(it) }
        refreshConversations()
        false
    }

    override fun init(application: Application, debugMode: Boolean) {
        TIMManager.getInstance().init(application, Constants.SDKAPPID)
        // The listener is the same instance on each call, so removing it first keeps a repeated
        // init from registering it twice and dispatching every message twice.
        TIMManager.getInstance().removeMessageListener(timMessageListener)
        TIMManager.getInstance().addMessageListener(timMessageListener)
    }

    override fun login(param: LoginParam) {
        TIMManager.getInstance().login(param.identifier, param.userSig, callBack(param))
    }

    override fun logout(param: CallBackParam) {
        TIMManager.getInstance().logout(callBack(param))
    }

    override fun getLoginUserName(): String? = TIMManager.getInstance().loginUser

    override fun setOfflinePushListener(param: OfflinePushParam) {
        TIMManager.getInstance().setOfflinePushListener { param.handleNotification?.invoke(it) }
    }

    override fun setOfflinePushToken(param: OfflinePushTokenParam) {
        TIMManager.getInstance().setOfflinePushToken(param.pushType?.name, param.token, callBack(param))
    }

    /**
     * Counts only one-to-one conversations, so group unread messages are left out; with no
     * conversations the sum is 0.
     */
    override fun getUnreadC2CMessageCount(): Long =
        TIMManager.getInstance().conversationList
            .filter { it.type == TIMConversationType.C2C }
            .sumOf { it.unreadMessageNum }

    override fun setUnreadC2CMessageCountListener(listener: ((Long) -> Unit)?) {
        unreadListener = listener
    }

    override fun addMessageListener(param: ListenerMessageParam) {
        synchronized(messageListeners) { messageListeners.add(param) }
    }

    /**
     * Several listeners can share a tag; every one of them is removed.
     */
    override fun clearMessageListener(tag: String) {
        synchronized(messageListeners) { messageListeners.removeAll { it.tag == tag } }
    }

    override fun clearAllMessageListener() {
        synchronized(messageListeners) { messageListeners.clear() }
    }

    override fun joinGroup(param: GroupParam) {
        TIMGroupManager.getInstance().applyJoinGroup(param.groupId, param.reason, callBack(param))
    }

    override fun quitGroup(param: GroupParam) {
        TIMGroupManager.getInstance().quitGroup(param.groupId, callBack(param))
    }

    override fun sendMessage(param: SendMessageParam) {
        // A ready TIMMessage takes precedence; otherwise a single text or custom element is built
        // from the param.
        val message = param.timMessage ?: TIMMessage().apply {
            when (param.type) {
                SendMessageParam.Type.Text -> addElement(TIMTextElem().apply { text = param.text })
                SendMessageParam.Type.Custom -> addElement(TIMCustomElem().apply { data = param.data })
            }
        }
        conversationOf(param.groupId, param.peerId).sendMessage(message, object : TIMValueCallBack<TIMMessage> {
            override fun onError(code: Int, desc: String?) {
                param.fail?.invoke(code, desc ?: "")
            }

            override fun onSuccess(result: TIMMessage) {
                param.success?.invoke(result)
            }
        })
    }

    override fun getMessages(param: GetMessageParam) {
        conversationOf(param.groupId, param.peerId).getMessage(param.count, param.lastMsg,
            object : TIMValueCallBack<List<TIMMessage>> {
                override fun onError(code: Int, desc: String?) {
                    param.fail?.invoke(code, desc ?: "")
                }

                override fun onSuccess(result: List<TIMMessage>) {
                    param.success?.invoke(result.mapTo(ArrayList()) {
                        GetMessageParam.Msg(IMUserProfileHelper.getCacheTIMUserProfile(it.sender), it)
                    })
                }
            })
    }

    /** A group id names a group conversation; otherwise the peer's. */
    private fun conversationOf(groupId: String?, peerId: String?): TIMConversation =
        if (!groupId.isNullOrEmpty()) {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
        } else {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerId ?: "")
        }

    private fun onNewMessage(message: TIMMessage) {
        // A message with no conversation reaches no listener.
        val conversation = message.conversation ?: return
        val peerOrGroupId = conversation.peer
        val bundles = ArrayList<Bundle>()
        for (i in 0 until message.elementCount) {
            when (val elem = message.getElement(i)) {
                is TIMTextElem -> {
                    newMessageString = elem.text
                    bundles.add(Bundle().apply {
                        putString(ListenerMessageParam.Msg.KEY_TYPE, "text")
                        putString(ListenerMessageParam.Msg.KEY_TEXT, elem.text)
                    })
                }
                is TIMCustomElem -> bundles.add(Bundle().apply {
                    putString(ListenerMessageParam.Msg.KEY_TYPE, "custom")
                    // Kotlin's String(ByteArray) decodes the payload as UTF-8.
                    putString(ListenerMessageParam.Msg.KEY_CUSTOM_DATA, String(elem.data))
                })
                is TIMGroupTipsElem -> {
                    val type = if (elem.tipsType == TIMGroupTipsType.Join) {
                        ListenerMessageParam.Group.KEY_JOIN
                    } else {
                        ListenerMessageParam.Group.KEY_QUIT
                    }
                    val group = ListenerMessageParam.Group(
                        mutableListOf(IMUserProfileHelper.getNickName(elem.opUser)), elem.groupId, type)
                    listenersOf(peerOrGroupId).forEach { it.groupListener?.invoke(group) }
                }
            }
        }
        // A message that holds only group tips or other element types stops here, so no
        // messageListener hears it.
        if (bundles.isEmpty()) return
        val msg = ListenerMessageParam.Msg(
            message.sender,
            IMUserProfileHelper.getNickName(message.sender),
            peerOrGroupId,
            IMUserProfileHelper.getCacheTIMUserProfile(message.sender),
            message,
            bundles
        )
        // All of the message's elements travel in one Msg, and each listener gets its own
        // single-item list.
        listenersOf(peerOrGroupId).forEach { it.messageListener?.invoke(mutableListOf(msg)) }
    }

    private fun listenersOf(peerOrGroupId: String): List<ListenerMessageParam> =
        synchronized(messageListeners) {
            // A listener with no id hears every conversation; one with "g1" hears only messages
            // whose conversation peer is "g1".
            messageListeners.filter { it.peerOrGroupId.isNullOrEmpty() || it.peerOrGroupId == peerOrGroupId }
        }

    /** Tells the refresh hook and the unread listener how the C2C conversations stand now. */
    private fun refreshConversations() {
        // The whole snapshot is skipped when there is no hook or the hook has no
        // refreshConversation.
        refreshListener?.refreshConversation?.let { refresh ->
            val list = TIMManager.getInstance().conversationList
                .filter { it.type == TIMConversationType.C2C }
                .mapTo(ArrayList()) {
                    val last = it.lastMsg
                    // The preview is the first text element of the last message, or null when
                    // there is no last message or it holds no text.
                    RefreshParam.Msg(it.peer, IMUserProfileHelper.getNickName(it.peer), last?.let(::textOf), it.unreadMessageNum)
                }
            refresh(list)
        }
        unreadListener?.invoke(getUnreadC2CMessageCount())
    }

    private fun textOf(message: TIMMessage): String? =
        (0 until message.elementCount).map { message.getElement(it) }
            .filterIsInstance<TIMTextElem>().firstOrNull()?.text

    /**
     * A null description becomes "", so fail lambdas always get a string.
     */
    private fun callBack(param: CallBackParam) = object : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            param.fail?.invoke(code, desc ?: "")
        }

        override fun onSuccess() {
            param.success?.invoke()
        }
    }
}
