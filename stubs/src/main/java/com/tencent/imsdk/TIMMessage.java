package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for the Tencent IM SDK (com.tencent.imsdk): a message, its elements, and who sent it where and when once it is sent. */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String msgId = "";
    private String sender = "";
    private long timestamp;
    private TIMConversation conversation;

    /** Returns 0: the element is added. */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    /** Sent by the user logged in now. */
    public boolean isSelf() {
        return !sender.isEmpty() && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since the epoch at which the message was sent. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void stamp(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.msgId = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
