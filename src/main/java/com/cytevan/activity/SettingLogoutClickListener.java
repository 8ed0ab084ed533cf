/*
 * Logout button handler for MySettingActivity; a click only asks the activity to show its exit
 * dialog.
 */
package com.cytevan.activity;

import android.view.View;

class SettingLogoutClickListener implements View.OnClickListener {
    final MySettingActivity activity;

    SettingLogoutClickListener(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
