/*
 * Sets up Umeng push as a PushSupport backend. Constructing it does several things in order: it
 * reads the app key and message secret from manifest metadata, logs them, initializes the Umeng
 * SDK, registers the device and installs a notification click handler. On successful registration
 * the device token goes to setRegisterId, unless onlyRegister is true. Clicks and custom actions
 * go to setClickMessage with the message's custom payload and id, using empty strings when either
 * is null. Pausing and resuming call the base class first, then disable or enable the PushAgent
 * for the given context.
 */
package com.cytevan.push.umeng

import android.content.Context
import android.util.Log
import com.cytevan.push.PushSupport
import com.cytevan.push.PushType
import com.cytevan.push.R
import com.cytevan.push.setClickMessage
import com.cytevan.push.setLogMessage
import com.cytevan.push.setRegisterId
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

class UMengPushSupport constructor(
        context: Context,
        val channel: String = "Other",
        val onlyRegister: Boolean = false) : PushSupport() {

    companion object {
        const val TAG = "UMengPushSupport"
    }
    /**
     * Both keys are read from this single map, so a missing manifest entry leaves appKey or
     * secrect null.
     */
    private val appMap: Map<String, String> by lazy(LazyThreadSafetyMode.NONE) { parseManifestsToMap(context, "UMENG_PUSH_APPKEY","UMENG_PUSH_MESSAGE_SECRET")}
    private val appKey: String? by lazy(LazyThreadSafetyMode.NONE) { appMap["UMENG_PUSH_APPKEY"] }
    private val secrect: String? by lazy(LazyThreadSafetyMode.NONE) { appMap["UMENG_PUSH_MESSAGE_SECRET"] }

    init {
        setLogMessage(TAG,String.format("%s", context.resources.getString(R.string.appid) + appKey))
        // The message secret itself is masked so it never reaches the log
        setLogMessage(TAG,String.format("%s", context.resources.getString(R.string.appkey) + secrect?.let { "******" }))
        setLogMessage(TAG,"初始化...")
        // Runs before registration so the SDK holds the key, channel and secret by the time
        // PushAgent registers.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, secrect)
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                if (!onlyRegister) {setRegisterId(PushType.umeng,deviceToken)}
            }

            // Registration failures are ignored, so no register id is stored.
            override fun onFailure(s: String, s1: String) {
            }
        })
        pushAgent.notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun handleMessage(context: Context?, msg: UMessage?) {
                super.handleMessage(context, msg)
                context?.let { setClickMessage(it,PushType.umeng,msg?.custom ?: "", msg?.message_id ?: "") }
            }

            override fun openActivity(context: Context?, msg: UMessage?) {
                super.openActivity(context, msg)
                Log.e(TAG, "openActivityclick:" + msg?.custom )
            }

            // Custom-action clicks skip the base handler and only report the click.
            override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                context?.let { setClickMessage(it,PushType.umeng,msg?.custom ?: "", msg?.message_id ?: "")}
            }
        }
    }

    fun onAppStart(context:Context){
        PushAgent.getInstance(context).onAppStart()
    }

    override val pushType: PushType
        get() = PushType.umeng

    override fun resumePush(context: Context) {
        super.resumePush(context)
        PushAgent.getInstance(context).enable(null)
    }

    override fun pausePush(context: Context) {
        super.pausePush(context)
        PushAgent.getInstance(context).disable(null)
    }
}
