/*
 * Back button handler for MyUserClaimActivity; a click finishes the activity without setting a
 * result.
 */
package com.cytevan.activity;

import android.view.View;

class UserClaimBackListener implements View.OnClickListener {
    final MyUserClaimActivity activity;

    UserClaimBackListener(MyUserClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
