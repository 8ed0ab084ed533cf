package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): what a conversation is with. */
public class YWConversationBody {
}
