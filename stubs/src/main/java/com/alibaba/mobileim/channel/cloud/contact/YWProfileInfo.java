package com.alibaba.mobileim.channel.cloud.contact;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a user's profile. */
public class YWProfileInfo {
    public String userId;
    public String nick;
}
