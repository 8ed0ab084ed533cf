/*
 * Test button that opens StudentLiveActivity through its goActivity helper, passing the fixed
 * string "268" and the activity that was tapped.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

import com.cytevan.education.view.activity.StudentLiveActivity;

/**
 * LessonVideoTest
 */

public class LessonVideoTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        StudentLiveActivity.goActivity(activity, "268");
    }

    @Override
    public String title() {
        return "课程\"学生\"直播";
    }
}
