/*
 * Shows or hides the soft keyboard for the name field of MyUserNameModifyActivity. Which one is
 * fixed when the runnable is built.
 */
package com.cytevan.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class UserNameKeyboardRunnable implements Runnable {
    final MyUserNameModifyActivity activity;
    private final boolean showKeyboard;

    UserNameKeyboardRunnable(MyUserNameModifyActivity activity, boolean showKeyboard) {
        this.activity = activity;
        this.showKeyboard = showKeyboard;
    }

    @Override
    public void run() {
        InputMethodManager im = (InputMethodManager)this.activity.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state instead of forcing it open, so the
        // show case closes a keyboard that is already up.
        if(this.showKeyboard) {
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            im.hideSoftInputFromWindow(this.activity.editText.getWindowToken(), 0);
        }
    }
}
