/*
 * Builds the profile-save request in the activity's shared dataMap. It reports through the
 * activity's handler, with the given what copied to arg1.
 */
package com.cytevan.activity;

import android.os.Message;
import android.util.Log;

import com.cytevan.api.request.UserApi;
import com.cytevan.util.UserManager;

class MyContentPerfectProfileTask implements Runnable {
    final MyContentPerfectActivity activity;
    private final int what;
    MyContentPerfectProfileTask(MyContentPerfectActivity activity,int what){this.activity = activity;this.what = what;}

    @Override
    public void run(){
        Log.d("thread.......", "mThread........");

        Message message = Message.obtain();
        message.arg1 = what;
        // The map is cleared first, so a second task running at the same time would overwrite
        // these entries.
        activity.dataMap.clear();
        activity.dataMap.put("method", "user_profile_set");
        // Only 60 fills in the user's gender, birth date and identity and puts UserApi's result in
        // obj. Any other value sends a message with a null obj.
        if(what==60){
            activity.dataMap.put("gender", UserManager.getInstance().getUser().getGender());
            activity.dataMap.put("birth_year",UserManager.getInstance().getUser().getBirthYear());
            activity.dataMap.put("birth_month",UserManager.getInstance().getUser().getBirthMonth());
            activity.dataMap.put("birth_day",UserManager.getInstance().getUser().getBirthDay());
            activity.dataMap.put("identity",UserManager.getInstance().getUser().getIdentity());
            message.obj = UserApi.getInstance().fetchUserResult(null, activity.dataMap, 60);
        }
        activity.handler.sendMessage(message);
    }
}
