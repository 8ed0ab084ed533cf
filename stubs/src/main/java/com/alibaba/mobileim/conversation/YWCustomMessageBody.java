package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): the body of a custom message (the app's own content). */
public class YWCustomMessageBody extends YWMessageBody {
}
