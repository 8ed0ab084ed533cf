package com.alibaba.mobileim.kit.contact;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): loads contacts' avatars into chat rows. */
public class YWContactHeadLoadHelper {
}
