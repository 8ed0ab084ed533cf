/*
 * Bindable state for the login screen. It holds the country and prefix text, the phone and
 * password inputs, and listeners for the prefix, login, reset, register and two third-party login
 * buttons. It also holds watchers tied to the inputs and flags choosing which buttons and logos
 * show. Listeners start null until set.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.util.EditTextChangeUtil;

/**
 *
 * 登录界面的model
 */
public class LoginModel
{
    /**
     * Default display text; it, prefixPhone and countryCodeBeanObservableField are separate
     * fields, so changing one leaves the others as they were.
     */
    public final ObservableField<String> country = new ObservableField<String>("中国");
    public final ObservableField<String> prefixPhone = new ObservableField<>("+86");
    public final ObservableField<String> tel = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();
    public final ObservableField<View.OnClickListener> prefixPhoneClick =
            new ObservableField<>();
    public final ObservableField<View.OnClickListener> loginClick =
            new ObservableField<>();
    public final ObservableField<View.OnClickListener> resetPwdClick =
            new ObservableField<>();
    public final ObservableField<View.OnClickListener> registerClick =
            new ObservableField<>();
    public final ObservableField<View.OnClickListener> wxLoginClick =
            new ObservableField<>();
    public final ObservableField<View.OnClickListener> qqLoginClick =
            new ObservableField<>();
    /**
     * Both watchers are built from tel and password at construction, which is why those input
     * fields are declared earlier in the class.
     */
    public final ObservableField<ClearEditText.OnClearTextWatcher> telWatch = EditTextChangeUtil.setTextWatcher(tel);
    public final ObservableField<ClearEditText.OnClearTextWatcher> pwdWatch = EditTextChangeUtil.setTextWatcher(password);
    public final ObservableField<CountryCodeBean> countryCodeBeanObservableField = new ObservableField<>(CountryCodeBean.defaultCountryCodeBean());
    /**
     * The three show flags start true, so those buttons appear unless cleared; the two logo flags
     * below start false.
     */
    public final ObservableBoolean showAuthLoginBtn = new ObservableBoolean(true);
    public final ObservableBoolean showForgetPwdBtn = new ObservableBoolean(true);
    public final ObservableBoolean showRegisterBtn = new ObservableBoolean(true);
    public final ObservableBoolean showOnlyDwtLogo = new ObservableBoolean();
    public final ObservableBoolean showOnlyMjbLogo = new ObservableBoolean();
    public final ObservableField<View.OnClickListener> mjbLogoClick = new ObservableField<>();
    public final ObservableField<View.OnClickListener> dwtLogoClick = new ObservableField<>();
}
