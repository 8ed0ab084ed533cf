/*
 * Sends the new user name through UserApi off the UI thread and posts the returned result, in
 * msg.obj, to the activity's uiHandler.
 */
package com.cytevan.activity;

import android.os.Message;
import android.util.Log;

import com.cytevan.api.request.UserApi;

class UserNameModifyThread extends Thread {
    final MyUserNameModifyActivity activity;

    UserNameModifyThread(MyUserNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("thread.......", "mThread........");
        Message msg = Message.obtain();
        // The shared params map is cleared first, so the request holds only the method and
        // user_name and no keys left by another call.
        this.activity.params.clear();
        this.activity.params.put("method", "user_profile_set");
        this.activity.params.put("user_name", this.activity.editText.getText().toString());
        // No pairs are passed; the fields go in the params map with request type 60, the same type
        // the introduction save uses.
        msg.obj = UserApi.getInstance().fetchUserResult(null, this.activity.params, 60);
        this.activity.uiHandler.sendMessage(msg);
    }
}
