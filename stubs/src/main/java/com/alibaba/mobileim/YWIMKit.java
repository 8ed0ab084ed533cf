/*
 * Wraps one YWIMCore per user. The custom view, notification and badge setters only store their
 * values here, where the SDK shows the view, notifications and badge.
 */
package com.alibaba.mobileim;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.channel.UserContext;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): the IM of one user with the SDK's screens (the conversation list). */
public class YWIMKit {
    private final YWIMCore core;
    private final String appKey;
    private Fragment conversationFragment;
    private View customView;
    private boolean notificationEnabled;
    private int badge;

    YWIMKit(YWIMCore core, String appKey) {
        this.core = core;
        this.appKey = appKey;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core.getLoginService();
    }

    public IYWContactService getContactService() {
        return core.getContactService();
    }

    public IYWTribeService getTribeService() {
        return core.getTribeService();
    }

    public IYWConversationService getConversationService() {
        return core.getConversationService();
    }

    public UserContext getUserContext() {
        return new UserContext(core.getLoginUserId(), appKey);
    }

    /** The conversation list screen, one per kit. */
    public Fragment getConversationFragment() {
        if (conversationFragment == null) {
            conversationFragment = new ConversationListFragment();
            conversationFragment.setArguments(new Bundle());
            ConversationListFragment.kits.put(conversationFragment, this);
        }
        return conversationFragment;
    }

    /** Shows a view above the chat (the app's job card); kept until hidden. */
    public void showCustomView(View view) {
        customView = view;
    }

    public void hideCustomView() {
        customView = null;
    }

    public void setEnableNotification(boolean enable) {
        notificationEnabled = enable;
    }

    public void setShortcutBadger(int count) {
        badge = count;
    }
}
