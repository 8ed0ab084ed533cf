package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk): a conversation kept in this process. Sending stores the message in its history and hands
 * it to every TIMMessageListener; there is no server, so only what was sent here is in it.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg.getElementCount() == 0) {
            TIMManager.fail(callBack, TIMManager.ERR_INVALID_PARAMETERS, "the message has no element");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer)) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + peer);
            return;
        }
        add(msg, user);
        TIMManager.onMain(() -> {
            if (callBack != null) callBack.onSuccess(msg);
        });
        TIMManager.getInstance().deliver(msg);
    }

    /**
     * Up to count messages, newest first, that came before lastMsg (from the newest when lastMsg
     * is null).
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.onMain(() -> callBack.onSuccess(result));
    }

    /** Messages from others in this conversation. */
    public long getUnreadMessageNum() {
        long n = 0;
        synchronized (messages) {
            for (TIMMessage m : messages) {
                if (!m.isSelf()) n++;
            }
        }
        return n;
    }

    /** The newest message, or null. */
    public TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    void add(TIMMessage msg, String sender) {
        msg.stamp(this, sender);
        synchronized (messages) {
            messages.add(msg);
        }
    }
}
