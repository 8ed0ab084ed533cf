package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

import com.cytevan.education.view.activity.TeacherLiveActivity;

/**
 * LessonVideoTest2
 */

public class LessonVideoTest2 implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        // Always opens the same hard-coded id "401", passed as a string.
        TeacherLiveActivity.goActivity(activity, "401");
    }

    @Override
    public String title() {
        return "课程\"老师\"直播";
    }
}
