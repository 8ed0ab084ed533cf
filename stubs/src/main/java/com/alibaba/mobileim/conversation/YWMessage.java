package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a message. Sub types: 0 text, 1 image, 17 tribe custom, 66 custom. */
public class YWMessage {
    public static final int SUB_MSG_TEXT = 0;
    public static final int SUB_MSG_IMAGE = 1;
    public static final int SUB_MSG_TRIBE_CUSTOM = 17;
    public static final int SUB_MSG_CUSTOM = 66;

    private final int subType;
    private final YWMessageBody body;
    private String authorUserId = "";
    private long time;
    private boolean local;

    YWMessage(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public String getContent() {
        return body.getContent();
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    /** The author's name: with no profile server here, the author's user id. */
    public String getAuthorUserName() {
        return authorUserId;
    }

    /** Seconds since the epoch at which it was sent. */
    public long getTime() {
        return time;
    }

    /** A message kept on this device only, never sent. */
    public void setIsLocal(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }

    void sent(String authorUserId) {
        this.authorUserId = authorUserId;
        this.time = System.currentTimeMillis() / 1000;
    }
}
