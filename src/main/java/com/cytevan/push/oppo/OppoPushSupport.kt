/*
 * Registers the app with the OPPO push service as soon as an instance is constructed, using the
 * app id, key and secret that parseManifestsToMap reads from manifest entries. The three
 * credential properties all read one shared map, which is parsed the first time init uses it. A
 * registration result code of 0 hands the returned token to setRegisterId; any other code is only
 * logged. Pause, resume and the account calls run the base class first, then the PushManager
 * singleton, and report an IllegalArgumentException through setCatchException.
 */
package com.cytevan.push.oppo

import android.content.Context
import com.heytap.mcssdk.PushManager
import com.heytap.mcssdk.callback.PushAdapter
import com.cytevan.push.PushSupport
import com.cytevan.push.PushType
import com.cytevan.push.R
import com.cytevan.push.setCatchException
import com.cytevan.push.setLogMessage
import com.cytevan.push.setRegisterId
import kotlin.collections.listOf
import kotlin.LazyThreadSafetyMode

class OppoPushSupport(context: Context) : PushSupport() {
    companion object {
        const val TAG = "OppoPushSupport"
    }

    /**
     * NONE skips locking; the map is first built inside init, on the constructing thread, when
     * appId is logged.
     */
    private val appMap: Map<String, String> by lazy(LazyThreadSafetyMode.NONE) {
        parseManifestsToMap(
                context,
                "OPPO_PUSH_APPID",
                "OPPO_PUSH_APPSECRET",
                "OPPO_PUSH_APPKEY")
    }

    private val appKey: String? by lazy(LazyThreadSafetyMode.NONE) {
        appMap["OPPO_PUSH_APPKEY"]
    }

    private val appSecret: String? by lazy(LazyThreadSafetyMode.NONE) {
        appMap["OPPO_PUSH_APPSECRET"]
    }

    private val appId: String? by lazy(LazyThreadSafetyMode.NONE) {
        appMap["OPPO_PUSH_APPID"]
    }

    init {
        // String concatenation writes a missing value as "null", so an absent entry still produces
        // a log line.
        setLogMessage(TAG, String.format("%s", context.resources.getString(R.string.appid) + appId))
        setLogMessage(TAG, String.format("%s", context.resources.getString(R.string.appkey) + appKey))
        // the secret itself is masked so it never reaches the log
        setLogMessage(TAG, String.format("%s", context.resources.getString(R.string.appsecret) +
                (if (appSecret.isNullOrEmpty()) appSecret else "******")))
        setLogMessage(TAG, "初始化...")
        try {
            // An Exception thrown by register skips the permission request and is recorded below
            // instead of being thrown from the constructor.
            PushManager.getInstance().register(context, appKey, appSecret, object : PushAdapter() {
                override fun onRegister(code: Int, token: String?) {
                    if (code == 0) {
                        setLogMessage(TAG, "正常：$token")
                        // The token is passed on as received, even if it is null.
                        setRegisterId(PushType.oppo, token)
                    } else {
                        setLogMessage(TAG, "错误：$token")
                    }
                }
            })
            PushManager.getInstance().requestNotificationPermission()
        } catch (ex: Exception) {
            setCatchException(PushType.oppo, ex)
            setLogMessage(TAG, "错误：${ex.localizedMessage}")
        }
    }

    override val pushType: PushType
        get() = PushType.oppo

    override fun pausePush(context: Context) {
        super.pausePush(context)
        try {
            // Only IllegalArgumentException is caught; any other exception propagates to the
            // caller.
            PushManager.getInstance().pausePush()
        } catch (ex: IllegalArgumentException) {
            setCatchException(PushType.oppo, ex)
        }
    }

    override fun resumePush(context: Context) {
        super.resumePush(context)
        try {
            PushManager.getInstance().resumePush()
        } catch (ex: IllegalArgumentException) {
            setCatchException(PushType.oppo, ex)
        }
    }

    override fun setUserAccount(context: Context, userAccount: String?) {
        super.setUserAccount(context, userAccount)
        // A null account sets no account.
        if (userAccount == null) return
        try {
            PushManager.getInstance().setUserAccount(userAccount)
        } catch (ex: IllegalArgumentException) {
            setCatchException(PushType.oppo, ex)
        }
    }

    override fun unsetUserAccount(context: Context, userAccount: String?) {
        super.unsetUserAccount(context, userAccount)
        try {
            // There is no null guard here: toString turns a null account into the text "null", so
            // a one-element list is always sent.
            PushManager.getInstance().unsetUserAccounts(listOf(userAccount.toString()))
        } catch (ex: IllegalArgumentException) {
            setCatchException(PushType.oppo, ex)
        }
    }
}
