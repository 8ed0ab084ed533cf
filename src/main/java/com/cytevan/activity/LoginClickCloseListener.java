/*
 * Closes LoginClickActivity once the login fragment reports that it finished, without checking the
 * login state.
 */
package com.cytevan.activity;

import com.cytevan.view.LoginClickFragment;

class LoginClickCloseListener implements LoginClickFragment.LoginCallback {
    final LoginClickActivity activity;
    LoginClickCloseListener(LoginClickActivity activity){this.activity = activity;}

    @Override
    public void onLoginFinished(){
        activity.finish();
    }
}
