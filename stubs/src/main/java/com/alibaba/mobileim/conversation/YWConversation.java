package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a conversation kept in this process. Sending stores the message, answers the callback and
 * then tells the conversation's listeners (and, in a tribe, the tribe push listeners), on the
 * calling thread; there is no server, so the history is what was sent here.
 */
public class YWConversation {
    private final YWConversationType type;
    private final String conversationId;
    private final YWConversationBody body;
    private final Delivery delivery;
    private final List<YWMessage> messages = new ArrayList<>();
    private final List<IYWMessageListener> listeners = new CopyOnWriteArrayList<>();
    private int readCount;

    /** Where a sent message goes after it is stored. */
    public interface Delivery {
        /** The logged-in user id, or null. */
        String sender();

        void delivered(YWConversation conversation, YWMessage message);
    }

    public YWConversation(YWConversationType type, String conversationId, YWConversationBody body, Delivery delivery) {
        this.type = type;
        this.conversationId = conversationId;
        this.body = body;
        this.delivery = delivery;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    /** Messages from others not yet marked read. */
    public synchronized int getUnreadCount() {
        int unread = 0;
        String me = delivery.sender();
        for (int i = readCount; i < messages.size(); i++) {
            if (me == null || !me.equals(messages.get(i).getAuthorUserId())) unread++;
        }
        return unread;
    }

    /** Marks every message read (the conversation service's markReaded). */
    public synchronized void markRead() {
        readCount = messages.size();
    }

    public IYWMessageSender getMessageSender() {
        return (message, timeoutSeconds, callback) -> send(message, callback);
    }

    public IYWMessageLoader getMessageLoader() {
        return new IYWMessageLoader() {
            @Override
            public List<YWMessage> getLoadedMessages() {
                synchronized (YWConversation.this) {
                    return Collections.unmodifiableList(new ArrayList<>(messages));
                }
            }

            @Override
            public void addMessageListener(IYWMessageListener listener) {
                listeners.add(listener);
            }

            @Override
            public void removeMessageListener(IYWMessageListener listener) {
                listeners.remove(listener);
            }
        };
    }

    private void send(YWMessage message, IWxCallback callback) {
        String sender = delivery.sender();
        if (sender == null) {
            if (callback != null) callback.onError(-1, "not logged in");
            return;
        }
        message.sent(sender);
        synchronized (this) {
            messages.add(message);
        }
        if (callback != null) callback.onSuccess(message);
        for (IYWMessageListener listener : listeners) listener.onItemComing();
        delivery.delivered(this, message);
    }
}
