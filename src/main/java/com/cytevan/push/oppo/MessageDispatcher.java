package com.cytevan.push.oppo;

import android.content.Context;

import com.cytevan.push.PushEventManagerKt;
import com.cytevan.push.PushType;

/**
 * Hands the content of an Oppo pass-through (SptData) message to the app's through-message
 * listener, as the other channels' receivers do with theirs.
 */
final class MessageDispatcher {

    private MessageDispatcher() {
    }

    static void dispatch(Context context, String content) {
        PushEventManagerKt.setThroughMessage(context, PushType.oppo, content);
    }
}
