/*
 * Test button that opens LiveRoomActivity through goActivity with the string "54"; its label names
 * the viewer-side test.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.community.extra.page.live_room.LiveRoomActivity;

public class LiveTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        LiveRoomActivity.goActivity(activity, "54");
    }
    @Override
    public String title() {
        return "观看端测试";
    }
}
