/*
 * Back button handler for MyUserNameModifyActivity; a click finishes the activity and the new name
 * is not saved.
 */
package com.cytevan.activity;

import android.view.View;

class UserNameBackListener implements View.OnClickListener {
    final MyUserNameModifyActivity activity;

    UserNameBackListener(MyUserNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
