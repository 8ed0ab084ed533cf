package com.alibaba.mobileim.channel;

import java.io.Serializable;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): who is logged in, for the SDK's screens. */
public class UserContext implements Serializable {
    public final String userId;
    public final String appKey;

    public UserContext(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }
}
