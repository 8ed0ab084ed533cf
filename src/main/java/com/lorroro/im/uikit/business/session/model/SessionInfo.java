/*
 * Plain holder of one session-list row, whose fields start null, false or 0 and are never checked.
 */
package com.lorroro.im.uikit.business.session.model;

/**
 * One conversation of the session list: its peer (user or group id), title, newest message,
 * unread count and time (ms).
 */
public class SessionInfo {
    /**
     * Together with group, tells whether this id names a user or a group.
     */
    private String peer;
    private boolean group;
    private String title;
    private String lastMessage;
    /**
     * A long count, drawn from the same value set by the session list.
     */
    private long unRead;
    /**
     * Milliseconds, as the class comment states; nothing converts it here.
     */
    private long lastMessageTime;

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getUnRead() {
        return unRead;
    }

    public void setUnRead(long unRead) {
        this.unRead = unRead;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}
