package com.alibaba.mobileim.login;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim). */
public enum YWLoginState {
    idle, logining, success, fail
}
