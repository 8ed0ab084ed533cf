/*
 * Refreshes the user page after the login fragment finishes, always with a first argument of true.
 * The second argument is true only when the user is logged in and a "cookie" value is stored.
 */
package com.cytevan.activity;

import com.cytevan.util.CookieStore;
import com.cytevan.util.UserManager;
import com.cytevan.view.LoginClickFragment;

class MyLoginConfirmListener implements LoginClickFragment.LoginCallback {
    final MyLoginActivity activity;
    MyLoginConfirmListener(MyLoginActivity activity){this.activity = activity;}

    @Override
    public void onLoginFinished() {
        if (UserManager.getInstance().isLoggedIn()) {
            String cookie = CookieStore.readString("cookie");
            if (cookie != null) {
                activity.refreshUserInfo(true, true);
            } else {
                activity.refreshUserInfo(true, false);
            }
        } else {
            activity.refreshUserInfo(true, false);
        }
    }
}
