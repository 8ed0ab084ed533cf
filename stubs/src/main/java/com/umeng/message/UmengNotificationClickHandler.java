package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Stand-in for the Umeng push SDK (com.umeng.message): what to do when a notification is tapped. No push service delivers any here. */
public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
