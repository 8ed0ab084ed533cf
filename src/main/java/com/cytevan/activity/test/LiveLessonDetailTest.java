/*
 * Test button entry whose title() supplies the label shown for it wherever TestButtonInterface
 * items are listed.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

/**
 * LiveLessonDetailTest
 */
public class LiveLessonDetailTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
    }

    @Override
    public String title() {
        return "直播课详情测试";
    }
}
