package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): hears a conversation's messages change. */
public interface IYWMessageListener {
    void onItemUpdated();

    void onItemComing();

    void onInputStatus(byte status);
}
