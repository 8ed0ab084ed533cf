package com.xiaomi.mipush.sdk;

/** Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): a message the push service delivered. */
public class MiPushMessage {
    private final String messageId;
    private final String content;

    public MiPushMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }
}
