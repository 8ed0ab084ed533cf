package com.huawei.android.hms.agent.common.handler;

/** Stand-in for the Huawei HMS push agent (com.huawei.android.hms.agent): hears the result code of connecting to HMS (0 is success). */
public interface ConnectHandler {
    void onConnect(int rst);
}
