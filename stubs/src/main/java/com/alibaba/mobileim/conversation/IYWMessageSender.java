package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): sends into a conversation. */
public interface IYWMessageSender {
    void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback);
}
