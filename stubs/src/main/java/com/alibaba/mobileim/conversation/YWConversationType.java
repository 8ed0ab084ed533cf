package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim). */
public enum YWConversationType {
    P2P, Tribe, SHOP
}
