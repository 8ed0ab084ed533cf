package com.alibaba.mobileim.conversation;

import java.util.List;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a conversation's messages, oldest first, and who listens to them. */
public interface IYWMessageLoader {
    List<YWMessage> getLoadedMessages();

    void addMessageListener(IYWMessageListener listener);

    void removeMessageListener(IYWMessageListener listener);
}
