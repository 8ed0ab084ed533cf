package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK (com.igexin.sdk): a notification the user saw or clicked. */
public class GTNotificationMessage {
    private final String messageId;
    private final String content;

    public GTNotificationMessage(String messageId, String content) {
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
