/*
 * Maps one live-lesson room route to a callback that reads the room id from the intent extras.
 * When the "is_host" extra is the string "1" it opens the teacher live screen, otherwise the
 * student live screen. The callback returns true even when no extras or no id are present and
 * nothing is opened.
 */
package com.cytevan.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cytevan.core.business_center.route.interceptor.InterceptorImpl;
import com.cytevan.core.business_center.route.interceptor.RouteCallback;
import com.cytevan.education.view.activity.StudentLiveActivity;
import com.cytevan.education.view.activity.TeacherLiveActivity;

public class EducationModuleInterceptor extends InterceptorImpl {
    @Override
    public void initMap() {
        callbackMap.put("lorroro://live_lesson/rooms/:{id}", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                Bundle bundle = intent.getExtras();
                if(bundle != null && bundle.containsKey("id") && bundle.containsKey("id")) {
                    // The cast throws ClassCastException if "id" was stored as something other
                    // than a String.
                    String lessonId = (String) bundle.get("id");
                    // Calling equals on the literal copes with a missing "is_host", which sends
                    // the user to the student screen.
                    if("1".equals(bundle.getString("is_host"))) {
                        TeacherLiveActivity.goActivity(activity, lessonId);
                    }else{
                        StudentLiveActivity.goActivity(activity, lessonId);
                    }
                }
                return true;
            }
        });
    }
}
