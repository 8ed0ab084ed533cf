package com.huawei.android.hms.agent.common.handler;

/** Stand-in for the Huawei HMS push agent (com.huawei.android.hms.agent): hears the result code of an HMS call (0 is success). */
public interface ResultHandler {
    void onResult(int rtnCode);
}
