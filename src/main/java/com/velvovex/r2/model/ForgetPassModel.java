/*
 * Bindable state for the forgot-password screen: country selection, phone number input and the
 * prefix and confirm click listeners.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.util.EditTextChangeUtil;

/**
 * 忘记密码界面的model
 */
public class ForgetPassModel
{
    public final ObservableField<View.OnClickListener> prefixPhoneClick = new ObservableField<>();
    public final ObservableField<View.OnClickListener> ensureClick = new ObservableField<>();
    /**
     * Starts as "+86"; this, country and countryCodeBeanObservableField are independent fields, so
     * setting one does not change the others.
     */
    public final ObservableField<String> countryCode = new ObservableField<>("+86");
    public final ObservableField<String> tel = new ObservableField<>();
    public final ObservableField<String> country = new ObservableField<>("中国");
    public final ObservableField<CountryCodeBean> countryCodeBeanObservableField = new ObservableField<>(CountryCodeBean.defaultCountryCodeBean());
    /**
     * Created from tel at construction, so tel must stay declared above this field or the class
     * will not compile.
     */
    public final ObservableField<ClearEditText.OnClearTextWatcher> telWatch = EditTextChangeUtil.setTextWatcher(tel);
}
