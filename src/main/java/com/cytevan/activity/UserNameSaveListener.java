/*
 * Save button handler for the name field. An empty name, or one whose countUnits value exceeds
 * maxLength, gets its own toast; any other name shows the progress bar and starts the save.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.R;
import com.cytevan.util.ToastUtil;

class UserNameSaveListener implements View.OnClickListener {
    final MyUserNameModifyActivity activity;

    UserNameSaveListener(MyUserNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!this.activity.editText.getText().toString().trim().equals("") && this.activity.editText.getText().toString() != null) {
            // The limit is checked on the countUnits value. For example, with maxLength 10, a
            // count of 11 is refused and a count of exactly 10 is accepted.
            if(MyUserNameModifyActivity.countUnits(activity, this.activity.editText.getText().toString()) > this.activity.maxLength) {
                ToastUtil.show(this.activity, R.string.Me_User_more_username, 1000);
            } else {
                this.activity.progressBar.setVisibility(View.VISIBLE);
                this.activity.startSave();
            }
        } else {
            ToastUtil.show(this.activity, R.string.Me_User_no_username, 1000);
        }

    }
}
