/*
 * Test button that opens LiveHostActivity through goActivity with the string "1"; its label names
 * the host-side test.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.community.activitys.live.LiveHostActivity;

public class LiveHostTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        LiveHostActivity.goActivity(activity, "1");
    }
    @Override
    public String title() {
        return "主播端测试";
    }
}
