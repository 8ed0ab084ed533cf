package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK (com.tencent.imsdk). */
public enum TIMGroupTipsType {
    Join, Quit
}
