/*
 * Handles messages from the Oppo SDK's AppPushService. Command messages go only to the superclass
 * and app messages are just logged. SptDataMessage content is logged and then handed to
 * MessageDispatcher.dispatch.
 */
package com.cytevan.push.oppo;

import android.content.Context;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.cytevan.push.PushEventManagerKt;

public class OppoAppPushMessageService extends AppPushService {

    @Override
    public void processMessage(Context context, CommandMessage message) {
        super.processMessage(context, message);
    }

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        String content = message.getContent();
        // The tag is OppoPushMessageService's name, so both Oppo services log under one tag.
        PushEventManagerKt.setLogMessage(OppoPushMessageService.class.getSimpleName(),"Receive AppMessage:" + content);
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        // The superclass gets the application context, while dispatch below gets the context as it
        // was passed in.
        super.processMessage(context.getApplicationContext(), message);
        String content = message.getContent();
        PushEventManagerKt.setLogMessage(OppoPushMessageService.class.getSimpleName(),"Receive SptDataMessage:" + content);
        MessageDispatcher.dispatch(context,content);
    }

}
