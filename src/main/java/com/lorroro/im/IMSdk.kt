package com.lorroro.im

import android.app.Application

/**
 * The IM service the app talks to (MJBIMManager, the live rooms): login, group membership,
 * sending, history and the listeners that hear new messages. TencentIMSdk is the one the app makes.
 */
interface IMSdk {
    /** Conversation refresh hook; MJBIMManager raises notifications from it. */
    var refreshListener: RefreshParam?

    /** Text of the newest message heard, or null. */
    val newMessageString: String?

    fun init(application: Application, debugMode: Boolean)
    fun login(param: LoginParam)
    fun logout(param: CallBackParam)
    fun getLoginUserName(): String?
    fun setOfflinePushListener(param: OfflinePushParam)
    fun setOfflinePushToken(param: OfflinePushTokenParam)
    fun getUnreadC2CMessageCount(): Long
    fun setUnreadC2CMessageCountListener(listener: ((Long) -> Unit)?)
    fun addMessageListener(param: ListenerMessageParam)
    fun clearMessageListener(tag: String)
    fun clearAllMessageListener()
    fun joinGroup(param: GroupParam)
    fun quitGroup(param: GroupParam)
    fun sendMessage(param: SendMessageParam)
    fun getMessages(param: GetMessageParam)
}
