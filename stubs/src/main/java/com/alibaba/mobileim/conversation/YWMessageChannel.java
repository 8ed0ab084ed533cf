/*
 * Builds unsent messages; a text message's summary is its text.
 */
package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): makes messages. */
public class YWMessageChannel {
    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        body.setSummary(text);
        return new YWMessage(YWMessage.SUB_MSG_TEXT, body);
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_MSG_CUSTOM, body);
    }

    public static YWMessage createTribeCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_MSG_TRIBE_CUSTOM, body);
    }
}
