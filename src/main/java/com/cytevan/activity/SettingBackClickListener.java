/*
 * Back button handler for MySettingActivity; a click finishes the activity without setting a
 * result.
 */
package com.cytevan.activity;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final MySettingActivity activity;

    SettingBackClickListener(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
