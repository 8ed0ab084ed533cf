/*
 * Back button handler for MyUserContentModifyActivity; a click finishes the activity and the
 * edited introduction is not saved.
 */
package com.cytevan.activity;

import android.view.View;

class UserContentModifyBackListener implements View.OnClickListener {
    final MyUserContentModifyActivity activity;

    UserContentModifyBackListener(MyUserContentModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
