package com.cytevan.push.getui

import android.content.Context
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.cytevan.push.PushType
import com.cytevan.push.setClickMessage
import com.cytevan.push.setRegisterId
import com.cytevan.push.setThroughMessage

/**
 * Routes Getui's callbacks to the shared push event manager, as the other channels' receivers
 * do: the client id is the register id, a transmitted payload is a through message, and a
 * clicked notification carries the route extras.
 */
class GetuiIntentService : GTIntentService() {

    override fun onReceiveClientId(context: Context, clientId: String?) {
        setRegisterId(PushType.getui, clientId)
    }

    override fun onReceiveMessageData(context: Context, message: GTTransmitMessage) {
        val payload = message.payload ?: return
        setThroughMessage(context, PushType.getui, String(payload))
    }

    override fun onNotificationMessageClicked(context: Context, message: GTNotificationMessage) {
        setClickMessage(context, PushType.getui, message.content, message.messageId)
    }
}
