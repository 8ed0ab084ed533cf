/*
 * Registers the app with the Xiaomi push client on construction, using an id and key read from
 * manifest entries, then forwards pause, resume and account calls to that client after the base
 * class has handled them.
 */
package com.cytevan.push.xiaomi

import android.content.Context
import com.cytevan.push.PushSupport
import com.cytevan.push.PushType
import com.cytevan.push.R
import com.cytevan.push.setLogMessage
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

class MiPushSupport(context: Context) : PushSupport() {
    companion object {
        const val TAG = "MiPushSupport"
    }

    override val pushType: PushType
        get() = PushType.mi

    /**
     * These lazy properties must stay above the init block, because property initializers run in
     * source order and init reads appId and appKey. NONE mode skips locking, which holds up while
     * init makes the first read.
     */
    private val appMap: Map<String, String> by lazy(LazyThreadSafetyMode.NONE) { parseManifestsToMap(context, "XIAOMI_PUSH_APPID", "XIAOMI_PUSH_APPKEY") }
    private val appKey: String? by lazy(LazyThreadSafetyMode.NONE) { appMap["XIAOMI_PUSH_APPKEY"] }
    private val appId: String? by lazy(LazyThreadSafetyMode.NONE) { appMap["XIAOMI_PUSH_APPID"] }

    init {
        setLogMessage(TAG, String.format("%s", context.resources.getString(R.string.appid) + appId))
        setLogMessage(TAG, String.format("%s", context.resources.getString(R.string.appkey) + appKey))
        setLogMessage(TAG, "初始化...")
        MiPushClient.registerPush(context, appId, appKey)
        // Xiaomi's push file log stays on only while debugMode is set.
        if (!debugMode) {
            Logger.disablePushFileLog(context)
        }
    }

    override fun pausePush(context: Context) {
        super.pausePush(context)
        MiPushClient.pausePush(context, null)
    }

    override fun resumePush(context: Context) {
        super.resumePush(context)
        MiPushClient.resumePush(context, null)
    }

    override fun setUserAccount(context: Context, userAccount: String?) {
        // A null account reaches super as the string "null", while MiPushClient receives the raw
        // null.
        super.setUserAccount(context, userAccount.toString())
        MiPushClient.setUserAccount(context, userAccount, null)
    }

    override fun unsetUserAccount(context: Context, userAccount: String?) {
        super.unsetUserAccount(context, userAccount.toString())
        MiPushClient.unsetUserAccount(context, userAccount, null)
    }
}
