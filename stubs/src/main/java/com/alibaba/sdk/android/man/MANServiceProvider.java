package com.alibaba.sdk.android.man;

/** Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man): the one MANService of the process. */
public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
