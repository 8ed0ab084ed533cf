/*
 * Bindable state for resetting a password: the phone, the password input, a confirm listener and a
 * watcher on the password.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.util.EditTextChangeUtil;

/**
 *重置密码的model
 */
public class ResetPwdModel
{
    public final ObservableField<String> tel = new ObservableField<>();
    public final ObservableField<String> pwd = new ObservableField<>();
    public final ObservableField<View.OnClickListener> ensureClick = new ObservableField<>();
    /**
     * Created from pwd at construction, so pwd must be declared first.
     */
    public final ObservableField<ClearEditText.OnClearTextWatcher> pwdWatcher = EditTextChangeUtil.setTextWatcher(pwd);
}
