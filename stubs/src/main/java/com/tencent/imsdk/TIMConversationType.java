package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK (com.tencent.imsdk). */
public enum TIMConversationType {
    C2C, Group, System
}
