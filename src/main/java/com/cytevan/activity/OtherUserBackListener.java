/*
 * Back button handler for OtherUserActivity; a click finishes the activity without setting a
 * result.
 */
package com.cytevan.activity;

import android.view.View;

class OtherUserBackListener implements View.OnClickListener {
    final OtherUserActivity activity;

    OtherUserBackListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
