/*
 * Bindable state for the SMS verification code screen: the phone, the code input, a seconds text
 * with its own click listener, and the confirm button's text and listener.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.util.EditTextChangeUtil;

/**
 * 短信验证码界面的model
 */
public class SmsSendVerifyCodeModel
{
    public final ObservableField<String> tel = new ObservableField<>();
    public final ObservableField<String> smsCode = new ObservableField<>();
    public final ObservableField<View.OnClickListener> ensureClick = new ObservableField<>();
    public final ObservableField<String> smsSecond = new ObservableField<>();
    /**
     * Built from smsCode at construction, so smsCode must appear above; the order of the other
     * fields does not matter.
     */
    public final ObservableField<ClearEditText.OnClearTextWatcher> smsCodeWatch = EditTextChangeUtil.setTextWatcher(smsCode);
    public final ObservableField<View.OnClickListener> smsSecondClick = new ObservableField<>();
    public final ObservableField<String> ensureBtn = new ObservableField<>();
}
