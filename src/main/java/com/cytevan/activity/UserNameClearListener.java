/*
 * Clear button handler for the name field of MyUserNameModifyActivity. It empties the field and
 * hides itself until UserNameTextWatcher sees text again.
 */
package com.cytevan.activity;

import android.view.View;

class UserNameClearListener implements View.OnClickListener {
    final MyUserNameModifyActivity activity;

    UserNameClearListener(MyUserNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.editText.setText("");
        this.activity.clearButton.setVisibility(View.INVISIBLE);
    }
}
