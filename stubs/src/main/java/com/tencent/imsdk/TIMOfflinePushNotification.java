package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk): a notification for a message that came while the app was not running. No push service
 * reaches this machine, so nothing here makes one; the listener that takes it is kept.
 */
public class TIMOfflinePushNotification {
    private final TIMConversationType conversationType;
    private final String conversationId;
    private final String title;
    private final String content;
    private final byte[] ext;

    public TIMOfflinePushNotification(TIMConversationType conversationType, String conversationId,
                                      String title, String content, byte[] ext) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.title = title;
        this.content = content;
        this.ext = ext;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public byte[] getExt() {
        return ext;
    }
}
