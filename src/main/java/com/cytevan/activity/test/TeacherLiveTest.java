/*
 * Test button that opens TeacherLiveActivity through its goActivity helper, passing the fixed
 * string "401" and the activity that received the tap.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

import com.cytevan.education.view.activity.TeacherLiveActivity;

/**
 * TeacherLiveTest
 */

public class TeacherLiveTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        TeacherLiveActivity.goActivity(activity, "401");
    }

    @Override
    public String title() {
        return "课程\"老师\"直播";
    }
}
