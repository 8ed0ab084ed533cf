/*
 * Holds one chat message as the chat views use it, keeping the IM message it was converted from or
 * will be sent as next to the values read from it. MessageInfoUtil fills it when building or
 * converting, and the chat panel changes peer, status and id while sending; no setter checks its
 * input. The string fields start empty rather than null, while extra and timMessage start null.
 */
package com.lorroro.im.uikit.business.chat.model;

import com.tencent.imsdk.TIMMessage;

/**
 * One chat message as the chat screens show it: who sent it to whom, its type (0 text) and
 * content (extra), its time and send status (1 sending, 2 sent, 3 failed), over the IM message.
 */
public class MessageInfo {
    /**
     * Filled on conversion and after a successful send; empty for a locally built message until
     * then.
     */
    private String msgId = "";
    private String peer = "";
    private String fromUser = "";
    private String name = "";
    private String avatarUrl = "";
    /**
     * True for the logged-in user's messages; the chat list uses it for alignment, color and the
     * sending or failed marker.
     */
    private boolean self;
    private boolean group;
    private boolean read;
    private int msgType;
    private long msgTime;
    /**
     * 0 until set; only codes 1 and 3 change how a row is drawn.
     */
    private int status;
    /**
     * The content; for text messages the text String, which the list shows through String.valueOf.
     */
    private Object extra;
    /**
     * Needed to send the message and to detect duplicates by its id.
     */
    private TIMMessage timMessage;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Milliseconds.
     */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
