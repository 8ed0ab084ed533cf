/*
 * Handles IM notification broadcasts: any intent with a notification id under TYPE dismisses that
 * notification first, and only a click action with a peer then opens the chat screen for that
 * peer.
 */
package com.cytevan.core.business_center.utils.im

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import core.support.runOnUiThread

class IMNotificationBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_CLICK = "notification_clicked"

        const val TYPE = "type"
        const val KEY_PEER = "KEY_PEER"
    }

    override fun onReceive(context: Context, intent: Intent) {

        // -1 marks a missing id, so no notification is cancelled.
        val type = intent.getIntExtra(TYPE, -1);
        if (type != -1) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(type)
        }

        if (intent.action == ACTION_CLICK) {

            val peer = intent.getStringExtra(KEY_PEER)

            // With no peer, the notification is still dismissed but no chat opens.
            if (peer != null) {
                onClick(context, peer)
            }
        }
    }

    fun onClick(context: Context, peer: String?) {


        //启动聊天界面
        context.runOnUiThread {
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
            context.startActivity(Intent("JobChatActivity").putExtra("KEY_INTENT_DATA", peer)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

    }
}
