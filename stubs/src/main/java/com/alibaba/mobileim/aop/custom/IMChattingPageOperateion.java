package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): what the chat screen does; the app overrides what it sets. */
public class IMChattingPageOperateion extends BaseAdvice {
    public IMChattingPageOperateion(Pointcut pointcut) {
        super(pointcut);
    }

    /** True when the app handled a tapped link. */
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public int getCustomViewTypeCount() {
        return 0;
    }

    /** The app's row type for a message, or -1 for the SDK's own. */
    public int getCustomViewType(YWMessage message) {
        return -1;
    }

    public boolean needHideHead(int type) {
        return false;
    }

    public boolean needHideName(int type) {
        return false;
    }

    /** The app's row for a custom message, or the given view. */
    public View getCustomView(Fragment fragment, YWMessage message, View convertView, int type, YWContactHeadLoadHelper headLoadHelper) {
        return convertView;
    }

    /** A message to show when a chat opens, or null. */
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation, boolean isChatting) {
        return null;
    }
}
