package com.xiaoneng.xnchatui;

/** Stand-in for the Xiaoneng chat UI helper (com.xiaoneng.xnchatui): the user who chats. */
public class ChatUserBean {
    public String uid;
    public String name;
    public String headUrl;
    public boolean isVip;
}
