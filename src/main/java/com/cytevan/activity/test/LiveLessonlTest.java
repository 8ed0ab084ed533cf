/*
 * Test button that opens LiveLessonActivity through its goActivity helper with the fixed arguments
 * "25" and 1, starting from the tapped activity.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

import com.cytevan.education.view.activity.LiveLessonActivity;

/**
 * LiveLessonlTest
 */
public class LiveLessonlTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        LiveLessonActivity.goActivity(activity, "25", 1);
    }

    @Override
    public String title() {
        return "4.11 直播课详情测试";
    }
}
