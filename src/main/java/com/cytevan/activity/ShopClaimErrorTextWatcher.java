/*
 * Keeps the error report form in step with its text. Submit is enabled, with its active
 * background, only while errorEdit is non-empty. The counter shows the current length against
 * maxTextLength.
 */
package com.cytevan.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShopClaimErrorTextWatcher implements TextWatcher {

    final ShopClaimErrorActivity activity;

    ShopClaimErrorTextWatcher(ShopClaimErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (activity.errorEdit.length() != 0) {
            activity.submitButton.setBackgroundDrawable(activity.submitBackground);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setBackgroundDrawable(activity.defaultBackground);
            activity.submitButton.setEnabled(false);
        }

        // 动态更新文字数
        int currentLength = activity.errorEdit.length();
        activity.contentText.setText(currentLength + "/" + activity.maxTextLength + "字");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
