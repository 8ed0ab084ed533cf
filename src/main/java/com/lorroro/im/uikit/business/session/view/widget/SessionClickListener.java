package com.lorroro.im.uikit.business.session.view.widget;

import com.lorroro.im.uikit.business.session.model.SessionInfo;

/**
 * A tap on a conversation of SessionPanel.
 */
public interface SessionClickListener {
    void onSessionClick(SessionInfo session);
}
