package com.umeng.message.entity;

/** Stand-in for the Umeng push SDK (com.umeng.message): a message the push service delivered. */
public class UMessage {
    public String message_id;
    public String custom;
}
