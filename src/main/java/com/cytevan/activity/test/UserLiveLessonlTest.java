/*
 * Test button that opens EducationParticipatedActivity through its goActivity helper with the
 * fixed argument 1, starting from the tapped activity.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

import com.cytevan.education.view.activity.EducationParticipatedActivity;

public class UserLiveLessonlTest implements TestButtonInterface{

    @Override
    public void onClick(Activity activity, View view) {
        EducationParticipatedActivity.goActivity(activity,1);
    }

    @Override
    public String title() {
        return "4.11 我参加的课程";
    }
}
