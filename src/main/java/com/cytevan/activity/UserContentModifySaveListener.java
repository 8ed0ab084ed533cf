/*
 * Save button handler for the introduction. Text that is empty after trimming shows a reminder
 * toast; any other text shows the progress bar and starts the save.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.R;
import com.cytevan.util.ToastUtil;

class UserContentModifySaveListener implements View.OnClickListener {
    final MyUserContentModifyActivity activity;

    UserContentModifySaveListener(MyUserContentModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Because of the trim, a field of only spaces counts as empty. For example, "   " is
        // rejected, while " a " passes and is saved as typed.
        if(!this.activity.editText.getText().toString().trim().equals("") && this.activity.editText.getText().toString() != null) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.startSave();
        } else {
            ToastUtil.show(this.activity, R.string.Me_User_no_introduce, 1000);
        }

    }
}
