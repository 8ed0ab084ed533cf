/*
 * Wraps an instant-messaging SDK behind IMManager: one shared instance lazily creates a
 * TencentIMSdk and forwards login, messaging, listener and unread-count calls to it. initialize
 * must run before the other calls. It initialises the SDK and routes two things into
 * showNotification: offline one-to-one pushes, and refreshed conversations that have unread
 * messages. showNotification posts a system notification; tapping it broadcasts the peer id to
 * IMNotificationBroadcastReceiver. Login reuses cached credentials when both are set and otherwise
 * fetches them from UserDataSource; certain failure codes trigger one more attempt with
 * server-reset credentials through resetLogin.
 */
package com.cytevan.core.business_center.utils

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.network.base.RxThrowable
import com.cytevan.core.business_center.utils.im.IMNotificationBroadcastReceiver
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.push.PushType
import com.lorroro.im.IMSdk
import com.lorroro.im.ListenerMessageParam
import com.lorroro.im.OfflinePushTokenParam
import com.lorroro.im.R
import com.lorroro.im.RefreshParam
import com.lorroro.im.SendMessageParam
import com.lorroro.im.callBackParam
import com.lorroro.im.groupParam
import com.lorroro.im.listenerMessageParam
import com.lorroro.im.loginParam
import com.lorroro.im.offlinePushParam
import com.lorroro.im.offlinePushTokenParam
import com.lorroro.im.refreshParam
import com.lorroro.im.sendMessageParam
import com.lorroro.im.tencent.TencentIMSdk
import com.tencent.imsdk.TIMConversationType
import org.json.JSONObject
import rx.Observable

/**
 * A single process-wide instance, reached through get(), so the cached credentials and SDK
 * listeners are shared by every caller.
 */
class MJBIMManager : IMManager {

    /**
     * The SDK object is built on first use, so merely loading this class or calling get() creates
     * no SDK.
     */
    private val imSdkLazy = lazy { TencentIMSdk() }

    /**
     * Cached IM credentials: when both this and userSig are non-null, login goes straight to the
     * SDK without a network fetch. logout resets both to null.
     */
    var loginIdentifier: String? = null
    var userSig: String? = null

    /**
     * The nested object is initialised on first access to getInstance, which gives lazy, one-time
     * creation of the manager.
     */
    private object SingletonHolder {

        private val manager: MJBIMManager = MJBIMManager()

        fun getInstance(): MJBIMManager = manager
    }

    companion object {
        @JvmStatic
        fun get(): MJBIMManager = SingletonHolder.getInstance()
    }


    override fun getIMSdk(): IMSdk {
        return getSdkInstance()
    }

    /**
     * The SDK must be initialised before the offline push listener is attached and before
     * openBackgroundNotification installs its refresh listener.
     */
    override fun initialize(application: Application, debugMode: Boolean) {
        getSdkInstance().init(application, debugMode)

        //设置离线消息通知
        getSdkInstance().setOfflinePushListener(offlinePushParam {
            // Only one-to-one conversations raise a notification; group and other conversation
            // types are dropped silently.
            handleNotification = {
                when (it.conversationType) {
                    TIMConversationType.C2C -> {
                        var title = it.title
                        val ext = it.ext
                        // Non-empty ext bytes are read as a JSON object whose nickName, when
                        // present, replaces the push title. For example, ext {"nickName":"Ann"}
                        // gives the title "Ann"; ext without that key keeps it.title because
                        // optString returns the null fallback.
                        if (ext?.isNotEmpty()==true){
                            val jsonObject = JSONObject(String(ext))
                            title = jsonObject.optString("nickName", null) ?: it.title
                        }
                        showNotification(application, it.conversationId, title, it.content)
                    }
                    else -> {}
                }
            }
        })
        openBackgroundNotification(application)
    }

    /**
     * Runs only for a logged-in app user whose recruitment profile is active, whose recruitment
     * identity equals 1 and who has at least one job. Otherwise it returns without touching the
     * SDK.
     */
    override fun userLogin() {
        if (!UserDataUtil.getInstance().loginStatus) {
            return
        }

        val companies = UserDataUtil.getInstance().userData?.recruitment_related?.companies.orEmpty()

        // True if any company has a non-empty jobs list. For example, companies [A with no jobs, B
        // with one job] gives true; an empty or missing company list gives false and no login.
        var isHasJob = false
        companies.forEach {
            if (it.jobs.isNotEmpty()) {
                isHasJob = true
            }
        }

        if (UserDataUtil.getInstance().userData?.recruitment_related?.is_active == true && XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1 && isHasJob) {
            login(null, null)
        }
    }


    /**
     * Clearing the cache first makes the next login fetch fresh credentials; the SDK logout result
     * is ignored.
     */
    override fun logout() {
        loginIdentifier = null
        userSig = null

        getSdkInstance().logout(callBackParam { })
    }


    /**
     * Reports success immediately, with no SDK call, when the SDK already has a login user name.
     */
    override fun login(onSuccess: (() -> Unit)?, onFail: (() -> Unit)?) {
        val loginName = loginUserName
        if (loginName.isNullOrEmpty().not()) {
            onSuccess?.invoke()
            return
        }

        // Cached path: a failure here goes to handleLoginError, and a success does not reapply
        // cached push tokens.
        if (loginIdentifier != null && userSig != null) {
            getSdkInstance().login(loginParam {
                identifier = loginIdentifier ?: ""
                userSig = this@MJBIMManager.userSig ?: ""
                success = {
                    onSuccess?.invoke()
                }
                fail = { code, _ ->
                    handleLoginError(code, onSuccess, onFail)
                }
            })
        } else {
            // Fetch path: the callback-style SDK login is wrapped in an Observable so it can chain
            // after loadImUser. The new credentials are cached before the SDK login runs, so they
            // stay cached even if that login fails.
            UserDataSource.get().loadImUser(null).flatMap { pojo ->
                Observable.unsafeCreate<Unit> { subscriber ->
                    subscriber.onStart()
                    loginIdentifier = pojo.identifier ?: ""
                    userSig = pojo.user_sig ?: ""
                    getSdkInstance().login(loginParam {
                        identifier = pojo.identifier ?: ""
                        userSig = pojo.user_sig ?: ""
                        success = {
                            subscriber.onNext(Unit)
                            subscriber.onCompleted()
                        }
                        fail = { code, desc ->
                            XLogUtil.log().d("login failed. code: $code errmsg: $desc")
                            subscriber.onError(RxThrowable(code, desc ?: ""))
                            subscriber.onCompleted()
                        }
                    })
                }
            }.subscribe({
                // Push tokens are handed to the SDK only after a successful login on this fetch
                // path.
                applyCachedPushTokens()
                onSuccess?.invoke()
            }, { throwable ->
                val rxError = throwable as? RxThrowable
                // Errors that are not RxThrowable give a null code, which handleLoginError treats
                // as a plain failure.
                handleLoginError(rxError?.customErrorCode, onSuccess, onFail)
            })
        }
    }

    /**
     * Read from the SDK on every access rather than cached here; login uses it to detect an
     * existing session.
     */
    override val loginUserName: String?
        get() = getSdkInstance().getLoginUserName()


    override fun setOfflinePushToken(pushType: OfflinePushTokenParam.IMPushType, token: String) {
        getSdkInstance().setOfflinePushToken(offlinePushTokenParam {
            this.pushType = pushType
            this.token = token
        })
    }

    /**
     * Only oppo entries with a non-null token are forwarded; every other push type in the cache is
     * ignored.
     */
    private fun applyCachedPushTokens() {
        MJBPlatformPushManager.get().cacheRegisterPushIdMap.forEach { (pushType, token) ->
            if (pushType == PushType.oppo && token != null) {
                setOfflinePushToken(OfflinePushTokenParam.IMPushType.oppo, token)
            }
        }
    }


    override val unreadC2CMessageCount: Long
        get() = getSdkInstance().getUnreadC2CMessageCount()

    /**
     * The SDK holds one unread-count listener; passing null removes it, which is what
     * clearUnreadMessageCountListener does.
     */
    override fun setUnreadMessageCountListener(unreadMessageListener: ((unreadC2CMessageCount: Long) -> Unit)?) {
        getSdkInstance().setUnreadC2CMessageCountListener(unreadMessageListener)
    }

    override fun clearUnreadMessageCountListener() {
        getSdkInstance().setUnreadC2CMessageCountListener(null)
    }

    override fun addMessageListener(
        activity: Activity?,
        peerOrGroupId: String?,
        messageListener: ((msgs: MutableList<ListenerMessageParam.Msg>) -> Unit)?,
        groupListener: ((group: ListenerMessageParam.Group) -> Unit)?
    ) {
        getSdkInstance().addMessageListener(listenerMessageParam {
            // The activity's class name becomes the listener tag, matching the name
            // clearMessageListener(activity) removes by. With a null activity no tag is set.
            activity?.let { tag = it.javaClass.name }
            this.peerOrGroupId = peerOrGroupId
            this.messageListener = messageListener
            this.groupListener = groupListener
        })
    }

    override fun setMessageListener(
        peerOrGroupId: String?,
        messageListener: ((msgs: MutableList<ListenerMessageParam.Msg>) -> Unit)?,
        groupListener: ((group: ListenerMessageParam.Group) -> Unit)?
    ) {
        // Replaces every registered listener, so afterwards only this one is active.
        clearAllMessageListener()
        addMessageListener(null, peerOrGroupId, messageListener, groupListener)

    }

    override fun clearAllMessageListener() {
        getSdkInstance().clearAllMessageListener()
    }

    override fun clearMessageListener(activity: Activity) {
        getSdkInstance().clearMessageListener(activity.javaClass.name)
    }

    override fun joinGroup(groupId: String) {
        // The outcome is only logged; callers get no success or failure signal.
        getSdkInstance().joinGroup(groupParam {
            this.groupId = groupId
            this.reason = ""
            this.success = {
                XLogUtil.log().d("joinGroup success")
            }
            this.fail = { code, desc ->
                XLogUtil.log().d("joinGroup failed. code: $code errmsg: $desc")
            }
        })
    }

    override fun quitGroup(groupId: String) {
        getSdkInstance().quitGroup(groupParam {
            this.groupId = groupId
            this.success = {
                XLogUtil.log().d("quitGroup success")
            }
            this.fail = { code, desc ->
                XLogUtil.log().d("quitGroup failed. code: $code errmsg: $desc")
            }
        })
    }

    /**
     * 发送群消息
     *
     * @param groupId 群id
     * @param text    消息内容
     */
    override fun sendGroupMessage(groupId: String, text: String, successCallBack: (() -> Unit)?) {
        // Sends plain text to the group; failures are logged and passed to toastFailMessage, and
        // successCallBack runs only on success.
        getSdkInstance().sendMessage(sendMessageParam {
            this.groupId = groupId
            this.text = text
            this.type = SendMessageParam.Type.Text
            this.success = {
                XLogUtil.log().d("sendMessage success")
                successCallBack?.invoke()
            }
            this.fail = { code, desc ->
                XLogUtil.log().d("sendMessage failed. code: $code errmsg: $desc")
                toastFailMessage(code, desc)
            }
        })
    }

    private fun toastFailMessage(code: Int, desc: String?) {
    }

    override fun sendCustomerMessage(groupId: String, type: String, data: Map<String, String>?, successCallBack: (() -> Unit)?) {
        // Builds the custom payload map: msg_type always, and params only when data is non-null.
        // For example, type "x" with data {"a":"1"} gives {msg_type=x, params={a=1}}.
        val hashMap = linkedMapOf<String, Any>()
        hashMap["msg_type"] = type
        data?.let { hashMap["params"] = it }
        getSdkInstance().sendMessage(sendMessageParam {
            this.groupId = groupId
            this.type = SendMessageParam.Type.Custom
            this.data = toJsonBytes(hashMap)
            this.success = { XLogUtil.log().d("sendMessage success");successCallBack?.invoke(); }
            this.fail = { code, desc ->
                XLogUtil.log().d("sendMessage failed. code: $code errmsg: $desc")
                toastFailMessage(code, desc)
            }
        })
    }

    override fun openBackgroundNotification(application: Application) {
        // Returns if a refresh listener is already installed, so repeated calls neither replace it
        // nor duplicate notifications.
        if (getSdkInstance().refreshListener != null){
            return
        }
        getSdkInstance().refreshListener = refreshParam {
            this.refreshConversation = {
                val list = ArrayList<RefreshParam.Msg>()
                for (msg in it) {
                    // Only conversations with unread messages notify. For example, refreshed
                    // counts [0, 2, 1] produce two notifications.
                    if (msg.unreadCount > 0) list.add(msg)
                }

                for (msg in list) {
                    showNotification(
                        application,
                        msg.peer,
                        msg.nikeName ?: "",
                        msg.content ?: ""
                    )
                }
            }
        }
    }

    override fun closeBackgroundNotification() {
        // Removing the listener stops refreshed conversations raising notifications.
        getSdkInstance().refreshListener = null
    }

    /**
     * App start uses the same gated path as userLogin, so it logs in only when that method's
     * conditions hold.
     */
    override fun appStartLogin() {
        userLogin()
    }

    /**
     * 获取新消息
     */
    override val newMsg: String
        get() = XTextUtil.isEmpty(getSdkInstance().newMessageString, "暂无消息")

    /**
     * 获取sdk对象
     *
     * @return sdk对象
     */
    private fun getSdkInstance() = imSdkLazy.value

    /**
     * 在通知栏显示通知信息
     *
     * @param context 上下文
     * @param sender  发送者id
     * @param title   通知栏标题
     * @param message 通知栏内容
     */
    protected fun showNotification(context: Context, sender: String?, title: String?, message: String?) {

        val systemService = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
        // Returns without posting if the system service is not a NotificationManager.
        val notificationManager = systemService as? NotificationManager ?: return

        // 设置Intent
        val destIntent = Intent(context, IMNotificationBroadcastReceiver::class.java)
        destIntent.action = "notification_clicked"
        destIntent.putExtra("KEY_PEER",sender)
        // The request code comes from the sender's hash, so different peers get separate
        // PendingIntents, and a null sender uses 0. A repeat sender reuses its intent, with
        // FLAG_UPDATE_CURRENT refreshing the extras.
        val contentIntent = PendingIntent.getBroadcast(context, sender?.hashCode() ?: 0,destIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // 创建通知栏
        val notificationBuilder: Notification.Builder

        // On Android O and later a notification must name a channel; the channel is created before
        // every post, and recreating an existing id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = Notification.Builder(
                context,
                "FakeNotification"
            )

            val notificationChannel = NotificationChannel(
                "FakeNotification",
                "FakeNotificationName",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
        } else {
            @Suppress("DEPRECATION")
            notificationBuilder = Notification.Builder(context)
        }

        // 设置Notification参数
        notificationBuilder.setTicker("收到一条新消息")
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL)

        // notify below is keyed by the title plus a fixed id, so a new message with the same title
        // replaces the earlier notification while a different title adds another.
        notificationBuilder.setContentIntent(contentIntent)

        // 发送通知
        notificationManager.notify(title, 520, notificationBuilder.build())
    }

    /**
     * Serialises the map with XGsonUtil and encodes the result with Kotlin's default UTF-8
     * charset.
     */
    internal fun toJsonBytes(map: Map<String, *>): ByteArray {
        return XGsonUtil.objectToJson(map).toString().toByteArray()
    }

    private fun handleLoginError(
        errorCode: Int?,
        onSuccess: (() -> Unit)?,
        onFail: (() -> Unit)?
    ) {
        when (errorCode) {
            // Only these three codes lead to a credential reset and a second login. Any other
            // code, or a null code, calls onFail.
            70001, 70052, 6208 -> {
                // 重新获取IM账号后再登录
                resetLogin(onSuccess, onFail)
            }
            else -> onFail?.invoke()
        }
    }

    /**
     * Asks the server for reset IM credentials and logs in with them, storing the new userSig on
     * the manager. A failure here calls onFail with no further retry, and a success does not apply
     * cached push tokens.
     */
    private fun resetLogin(onSuccess: (() -> Unit)?, onFail: (() -> Unit)?) {
        UserDataSource.get().putResetImUser(null).flatMap { entity ->
            Observable.unsafeCreate<Unit> { subscriber ->
                subscriber.onStart()
                getSdkInstance().login(loginParam {
                    loginIdentifier = entity.identifier ?: ""
                    this@MJBIMManager.userSig = entity.user_sig ?: ""
                    identifier = entity.identifier ?: ""
                    userSig = entity.user_sig ?: ""
                    success = {
                        subscriber.onNext(Unit)
                        subscriber.onCompleted()
                    }
                    fail = { code, desc ->
                        XLogUtil.log().d("login failed. code: $code errmsg: $desc")
                        subscriber.onError(RxThrowable(code, desc ?: ""))
                        subscriber.onCompleted()
                    }
                })
            }
        }.subscribe({
            onSuccess?.invoke()
        }, {
            onFail?.invoke()
        })
    }
}
