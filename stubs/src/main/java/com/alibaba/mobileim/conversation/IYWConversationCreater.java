package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): makes conversations. */
public interface IYWConversationCreater {
    YWConversation createTribeConversation(long tribeId);
}
