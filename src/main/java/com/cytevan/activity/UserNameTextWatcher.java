/*
 * Keeps the name field's helpers in step while typing. The clear button is visible only while
 * there is text, and the counter shows the countUnits value against maxLength. Input is cut back
 * once the raw text goes beyond maxLength characters.
 */
package com.cytevan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UserNameTextWatcher implements TextWatcher {
    final MyUserNameModifyActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    UserNameTextWatcher(MyUserNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(this.activity.editText.getText().toString().equals("")) {
            this.activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }

        // Shown as count/limit, so a count of 7 with maxLength 14 reads "7/14".
        this.activity.countText.setText(new StringBuilder(String.valueOf(MyUserNameModifyActivity.countUnits(activity, this.activity.editText.getText().toString()))).append("/").append(this.activity.maxLength).toString());
        this.selectionStart = this.activity.editText.getSelectionStart();
        this.selectionEnd = this.activity.editText.getSelectionEnd();
        // over the limit: drop the character before the cursor and keep the cursor in place
        if(this.lastText.length() > this.activity.maxLength) {
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionEnd;
            // setText fires this watcher again on the shortened text, which updates the counter
            // and the clear button for it.
            this.activity.editText.setText(s);
            this.activity.editText.setSelection(tempSelection);
        }

    }
}
