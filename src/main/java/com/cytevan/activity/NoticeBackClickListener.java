/*
 * Back button handler for MyNoticeActivity; a click finishes the activity without setting a
 * result.
 */
package com.cytevan.activity;

import android.view.View;

class NoticeBackClickListener implements View.OnClickListener {
    final MyNoticeActivity activity;

    NoticeBackClickListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
