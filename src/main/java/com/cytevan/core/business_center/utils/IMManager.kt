/*
 * Declares the instant-messaging operations the app relies on: SDK access and setup, login and
 * logout, message and unread-count listeners keyed by peer or group id, joining and leaving
 * groups, sending messages, and offline push and background notification control.
 */
package com.cytevan.core.business_center.utils

import android.app.Activity
import android.app.Application
import com.lorroro.im.IMSdk
import com.lorroro.im.ListenerMessageParam
import com.lorroro.im.OfflinePushTokenParam

interface IMManager {
    val loginUserName: String?
    fun getIMSdk(): IMSdk
    val newMsg: String
    val unreadC2CMessageCount: Long
    /**
     * Callers that omit debugMode get true.
     */
    fun initialize(application: Application, debugMode: Boolean = true)
    /**
     * Either callback may be null, so a caller can ignore one outcome.
     */
    fun login(success: (() -> Unit)?, fail: (() -> Unit)?)
    fun appStartLogin()
    fun userLogin()
    fun logout()
    /**
     * This variant takes an Activity, which matches clearMessageListener(activity);
     * setMessageListener takes none.
     */
    fun addMessageListener(activity: Activity?, peerOrGroupId: String?,
                            messageListener: ((MutableList<ListenerMessageParam.Msg>) -> Unit)?,
                            groupListener: ((ListenerMessageParam.Group) -> Unit)?)
    fun setMessageListener(peerOrGroupId: String?,
                            messageListener: ((MutableList<ListenerMessageParam.Msg>) -> Unit)?,
                            groupListener: ((ListenerMessageParam.Group) -> Unit)?)
    fun setUnreadMessageCountListener(unreadMessageListener: ((Long) -> Unit)?)
    fun clearUnreadMessageCountListener()
    fun clearMessageListener(activity: Activity)
    fun clearAllMessageListener()
    fun quitGroup(groupId: String)
    fun joinGroup(groupId: String)
    fun sendCustomerMessage(groupId: String, type: String, data: Map<String, String>?, successCallBack: (() -> Unit)?)
    fun sendGroupMessage(groupId: String, text: String, successCallBack: (() -> Unit)?)
    fun setOfflinePushToken(pushType: OfflinePushTokenParam.IMPushType, token: String)
    fun openBackgroundNotification(application: Application)
    fun closeBackgroundNotification()
}
