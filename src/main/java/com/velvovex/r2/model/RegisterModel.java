/*
 * Bindable state for the registration screen: country and prefix text, phone and password input,
 * prefix and register listeners, and watchers tied to the inputs.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.util.EditTextChangeUtil;

/**
 * 注册界面的model
 */
public class RegisterModel
{
    /**
     * Starts as "中国", with prefixPhone at "+86"; neither value is derived from
     * countryCodeBeanObservableField.
     */
    public final ObservableField<String> country = new ObservableField<String>("中国");
    public final ObservableField<String> prefixPhone = new ObservableField<>("+86");
    public final ObservableField<String> tel = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();
    public final ObservableField<View.OnClickListener> prefixPhoneClick =
            new ObservableField<>();
    public final ObservableField<View.OnClickListener> registerClick =
            new ObservableField<>();
    /**
     * Built from tel and password at construction, so those fields must stay declared above;
     * moving them below would not compile.
     */
    public final ObservableField<ClearEditText.OnClearTextWatcher> telWatch = EditTextChangeUtil.setTextWatcher(tel);
    public final ObservableField<ClearEditText.OnClearTextWatcher> pwdWatch = EditTextChangeUtil.setTextWatcher(password);
    public final ObservableField<CountryCodeBean> countryCodeBeanObservableField = new ObservableField<>(CountryCodeBean.defaultCountryCodeBean());
}
