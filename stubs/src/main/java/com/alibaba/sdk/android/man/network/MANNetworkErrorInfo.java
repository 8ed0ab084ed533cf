package com.alibaba.sdk.android.man.network;

/** Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man): why a measured request failed. */
public class MANNetworkErrorInfo {
    private final String code;
    private final String message;

    public MANNetworkErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
