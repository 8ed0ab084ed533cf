/*
 * Saves the user's profile off the UI thread and posts the KeyValueItem result to the activity's
 * uiHandler, with the request type in arg1. For type 502, the image at imagePath becomes a base64
 * data URI, which goes into a single "data" form field built by ApiClient.buildUrl. Any other type
 * sends the current user's gender, birth year, month and day, and identity as plain params. Both
 * paths share the activity's params map, and it is cleared before use.
 */
package com.cytevan.activity;

import android.os.Message;
import android.util.Log;

import com.cytevan.MJLApplication;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.UserApi;
import com.cytevan.util.CookieStore;
import com.cytevan.util.UserManager;

import org.apache.http.message.BasicNameValuePair;

class UserUploadThread implements Runnable {
    final MyUserActivity activity;
    private final int requestType;

    UserUploadThread(MyUserActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        Log.d("thread.......", "mThread........");
        Message msg = Message.obtain();
        // UserHandler reads arg1 to decide on its success toast, which only 502 gets.
        msg.arg1 = this.requestType;
        this.activity.params.clear();
        this.activity.params.put("method", "user_profile_set");
        // 502 uploads the avatar image; any other type saves the profile fields
        if(this.requestType == 502) {
            // The bitmap loaded from imagePath is encoded by CookieStore.encodeBase64 and then
            // prefixed as a PNG data URI.
            String base64 = CookieStore.encodeBase64(MJLApplication.getInstance().loadBitmapFromFile(this.activity.imagePath));
            this.activity.params.put("image_base64", "data:image/png;base64," + base64);
            // The whole params map, image included, is turned into one string under code 507 and
            // sent as the only pair. As a result, fetchUserResult receives pairs and a null map on
            // this path.
            String data = ApiClient.buildUrl(this.activity.params, 507);
            this.activity.pairs.clear();
            this.activity.pairs.add(new BasicNameValuePair("data", data));
            msg.obj = UserApi.getInstance().fetchUserResult(this.activity.pairs, null, 502);
        } else {
            this.activity.params.put("gender", UserManager.getInstance().getUser().getGender());
            this.activity.params.put("birth_year", UserManager.getInstance().getUser().getBirthYear());
            this.activity.params.put("birth_month", UserManager.getInstance().getUser().getBirthMonth());
            this.activity.params.put("birth_day", UserManager.getInstance().getUser().getBirthDay());
            this.activity.params.put("identity", UserManager.getInstance().getUser().getIdentity());
            // On this path the fields go as a params map with type 60 and no pairs, the opposite
            // of the image path.
            msg.obj = UserApi.getInstance().fetchUserResult(null, this.activity.params, 60);
        }

        this.activity.uiHandler.sendMessage(msg);
    }
}
