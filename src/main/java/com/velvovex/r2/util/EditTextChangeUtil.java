/*
 * Creates a data-binding text watcher that copies each edit back into a given observable string. A
 * layout can then bind an input field both ways through a single textChange attribute.
 */
package com.velvovex.r2.util;

import android.databinding.ObservableField;
import android.text.Editable;

import com.velvovex.r2.commonview.ClearEditText;

/**
 * 输入框内容变化时写回数据层的 watcher，供布局的 textChange 绑定使用
 */
public class EditTextChangeUtil {

    public static ObservableField<ClearEditText.OnClearTextWatcher> setTextWatcher(final ObservableField<String> text) {
        return new ObservableField<ClearEditText.OnClearTextWatcher>(new ClearEditText.OnClearTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the after-change callback writes, and it copies the text to a String so the
                // field does not keep the live Editable.
                text.set(s == null ? null : s.toString());
            }
        });
    }
}
