/*
 * Gives the SDK's PushService entry point the same handling as the Oppo app service. Command
 * messages pass only to the superclass and app messages are logged. SptDataMessage content is
 * logged and then dispatched through MessageDispatcher.
 */
package com.cytevan.push.oppo;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.cytevan.push.PushEventManagerKt;

public class OppoPushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage message) {
        super.processMessage(context, message);
    }

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        String content = message.getContent();
        PushEventManagerKt.setLogMessage(OppoPushMessageService.class.getSimpleName(), "Receive AppMessage:" + content);
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        super.processMessage(context.getApplicationContext(), message);
        String content = message.getContent();
        PushEventManagerKt.setLogMessage(OppoPushMessageService.class.getSimpleName(), "Receive SptDataMessage:" + content);
        // Dispatch runs after the superclass has handled the message and the content is logged. It
        // receives the original context, not the application one.
        MessageDispatcher.dispatch(context, content);
    }

}
