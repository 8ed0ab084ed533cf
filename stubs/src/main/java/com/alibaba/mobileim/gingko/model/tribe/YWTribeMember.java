package com.alibaba.mobileim.gingko.model.tribe;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a member of a tribe. */
public class YWTribeMember {
    private final String userId;

    public YWTribeMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
