/*
 * These are the default answers the app overrides: quiet off, with sound and vibration, and the
 * message summary as both ticker and tip.
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): how new messages notify; the app overrides what it sets. */
public class IMNotification extends BaseAdvice {
    public IMNotification(Pointcut pointcut) {
        super(pointcut);
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int unreadCount) {
        return message.getMessageBody().getSummary();
    }

    public String getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount) {
        return message.getMessageBody().getSummary();
    }

    public Intent getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message, int unreadCount) {
        return intent;
    }

    public String getAppName() {
        return "";
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public int getNotificationSoundResId() {
        return 0;
    }
}
