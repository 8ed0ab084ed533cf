/*
 * Huawei push channel built on the HMS agent. Constructing it initializes the agent with the
 * application. connect must then be called with an Activity, and a push token is requested once
 * the connect callback runs. Pausing and resuming switch the receipt of HMS notification messages
 * off and on.
 */
package com.cytevan.push.huawei

import android.app.Activity
import android.app.Application
import android.content.Context
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.common.handler.ConnectHandler
import com.cytevan.push.PushSupport
import com.cytevan.push.PushType
import com.cytevan.push.setLogMessage

class HuaweiPushSupport(application: Application) : PushSupport() {

    init {
        setLogMessage(TAG, "初始化...")
        HMSAgent.init(application)
    }

    fun connect(activity: Activity) {
        HMSAgent.connect(activity, object : ConnectHandler {
            // The token is requested whatever the connect result rst is, and both result codes are
            // only logged.
            override fun onConnect(rst: Int) {
                // Request a push token once the HMS connection attempt completes
                HMSAgent.Push.getToken { rtnCode ->
                    setLogMessage(TAG, "get token: end$rtnCode")
                }
                setLogMessage(TAG, "HMS connect end:$rst")
            }
        })
    }

    override fun pausePush(context: Context) {
        super.pausePush(context)
        HMSAgent.Push.enableReceiveNotifyMsg(false, null)
    }

    override fun resumePush(context: Context) {
        super.resumePush(context)
        HMSAgent.Push.enableReceiveNotifyMsg(true, null)
    }

    companion object {
        const val TAG = "HuaweiPushSupport"
    }

    override val pushType: PushType
        get() {
            return PushType.huawei
        }
}
