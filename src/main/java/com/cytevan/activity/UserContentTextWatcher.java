/*
 * Keeps the remaining-length counter of MyUserContentModifyActivity up to date while typing. It
 * cuts input back once the countLength value passes maxLength.
 */
package com.cytevan.activity;

import android.text.Editable;
import android.text.TextWatcher;

class UserContentTextWatcher implements TextWatcher {
    final MyUserContentModifyActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    UserContentTextWatcher(MyUserContentModifyActivity activity) {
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
        // The counter shows maxLength minus the counted length. For example, maxLength 100 with a
        // count of 98 shows 2, and the value turns negative once the text is too long.
        int len = MyUserContentModifyActivity.countLength(activity, this.activity.editText.getText().toString());
        int nowTextLength = this.activity.maxLength - len;
        this.activity.countText.setText(nowTextLength + "");
        this.selectionStart = this.activity.editText.getSelectionStart();
        this.selectionEnd = this.activity.editText.getSelectionEnd();
        // over the limit: drop the character before the cursor and keep the cursor in place
        if(nowTextLength < 0) {
            // The delete acts on the same Editable. setText and setSelection then restore the
            // shortened text and put the cursor at the old selection end. Since setText fires this
            // watcher again, the counter is recomputed for the shorter text.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionEnd;
            this.activity.editText.setText(s);
            this.activity.editText.setSelection(tempSelection);
        }
    }
}
