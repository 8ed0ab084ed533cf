package com.heytap.mcssdk.mode;

/** Stand-in for the OPPO/HeyTap push SDK (com.heytap.mcssdk): a message the push service delivered. */
public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
