package com.alibaba.mobileim;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a user id and password. */
public class YWLoginParam {
    final String userId;
    final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
