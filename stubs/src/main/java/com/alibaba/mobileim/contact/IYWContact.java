package com.alibaba.mobileim.contact;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a contact. */
public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();
}
