package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): how the chat screen looks; the app overrides what it sets. */
public class IMChattingPageUI extends BaseAdvice {
    public IMChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    /** A title bar of the app's, or null for the SDK's own. */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    /** A background resource for a message bubble, or 0 for the SDK's own. */
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isSend) {
        return 0;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }

    /** A text colour for a message, or 0 for the SDK's own. */
    public int getCustomTextColor(YWConversation conversation, boolean isMe, int msgType) {
        return 0;
    }

    public void onResume(Fragment fragment, YWConversation conversation) {
    }

    public void onDestroy(Fragment fragment, YWConversation conversation) {
    }
}
