/*
 * Connects the app's push layer to the Getui SDK. On construction it looks up the app id, secret
 * and key through parseManifestsToMap and logs them. It then starts the SDK and registers its
 * service classes. resumePush and pausePush run the base behaviour first and then turn SDK push on
 * or off. The lazy values use no locking, and the init block is the first place that reads them.
 */
package com.cytevan.push.getui

import android.content.Context

import com.igexin.sdk.PushManager
import com.cytevan.push.PushSupport
import com.cytevan.push.PushType
import com.cytevan.push.R
import com.cytevan.push.logMessage

class GetuiPushSupport(context: Context) : PushSupport() {
    companion object {
        const val TAG = "GetuiPushSupport"
    }

    /**
     * Built once, on first access, from the context passed to the constructor.
     */
    private val appMap: Map<String, String> by lazy(mode = LazyThreadSafetyMode.NONE) {
        parseManifestsToMap(context,
                "PUSH_APPID",
                "PUSH_APPSECRET",
                "PUSH_APPKEY")
    }

    /**
     * A key missing from the map gives null here.
     */
    private val appKey: String? by lazy(mode = LazyThreadSafetyMode.NONE) { appMap["PUSH_APPKEY"] }
    private val appSecret: String? by lazy(mode = LazyThreadSafetyMode.NONE) { appMap["PUSH_APPSECRET"] }
    private val appiId: String? by lazy(mode = LazyThreadSafetyMode.NONE) { appMap["PUSH_APPID"] }

    override val pushType: PushType
        get() = PushType.getui

    init {
        // A null appKey is added to the text as "null".
        val message = context.resources.getString(R.string.appkey) + appKey
        TAG.logMessage = String.format("%s", message)
        // The secret itself is never written to the log
        val message2 = context.resources.getString(R.string.appsecret) + (if (appSecret == null) "null" else "******")
        TAG.logMessage = String.format("%s", message2)
        val message3 = context.resources.getString(R.string.appid) + appiId
        TAG.logMessage = String.format("%s", message3)
        TAG.logMessage = "初始化..."
        // Passes the application context, so the SDK is not handed an Activity.
        PushManager.getInstance().initialize(context.applicationContext, GetuiPushService::class.java)
        PushManager.getInstance().registerPushIntentService(context.applicationContext, GetuiIntentService::class.java)
    }

    override fun resumePush(context: Context) {
        super.resumePush(context)
        PushManager.getInstance().turnOnPush(context)
    }

    override fun pausePush(context: Context) {
        super.pausePush(context)
        PushManager.getInstance().turnOffPush(context)
    }
}
