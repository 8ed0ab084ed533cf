/*
 * Runs the registration form. It binds a RegisterModel to the layout, validates the phone number
 * and password when register is tapped, and then opens the SMS verification screen with a config
 * built from the form and any social-login result. The country prefix button opens a picker with
 * request code 746; the host activity must pass its results to onActivityResult, which feeds the
 * chosen country back through applyCountryCode. setRegisterConfig must be called before a register
 * tap, because buildVerifyCodeConfig reads registerConfig.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;

import com.velvovex.r2.activity.CountryCodeActivity;
import com.velvovex.r2.activity.RegisterSmsVerifyCodeActivity;
import com.velvovex.r2.activityconfig.RegisterConfig;
import com.velvovex.r2.activityconfig.RegisterSmsVerifyCodeConfig;
import com.velvovex.r2.bean.AuthLoginResultBean;
import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.control.SmsCodeSceneControl;
import com.velvovex.r2.databinding.RegisterLayoutBinding;
import com.velvovex.r2.layout.RegisterView;
import com.velvovex.r2.model.RegisterModel;
import com.velvovex.r2.util.EncryptUtil;
import com.velvovex.r2.util.RegisterToastUtil;
import com.velvovex.r2.util.StringTools;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class RegisterViewManager implements Viewmanager
{
    private static final String TAG = "RegisterViewManager";
    private static final int COUNTDOWN_SECONDS = 60;
    private RegisterLayoutBinding registerLayoutBinding;
    /**
     * A single model instance shared by the layout binding, the click listeners and the
     * country-code updates.
     */
    private RegisterModel registerModel = new RegisterModel();
    private ActivityLifecycleProvider lifecycleProvider;
    private RegisterConfig registerConfig;

    public RegisterViewManager(RegisterView registerView)
    {
        // The binding is captured once; applyCountryCode later changes the phone field's filters
        // through it.
        this.registerLayoutBinding = registerView.getRegisterLayoutBinding();
    }

    @Override
    public void reRenderView(Activity activity, Context context)
    {

    }

    public void setActivityLifecycleProvider(ActivityLifecycleProvider lifecycleProvider)
    {
        this.lifecycleProvider = lifecycleProvider;
    }

    private boolean checkInput(Activity activity)
    {
        // && stops at the first failed check, so the password is not checked when the phone number
        // fails.
        return RegisterToastUtil.checkPhoneNum(activity, registerModel.tel.get()) && RegisterToastUtil.checkPassWord(activity, registerModel.password.get());
    }

    @Override
    public void renderShopKeeperView(final Activity activity, Context context)
    {
        registerLayoutBinding.setRegisterModel(registerModel);
        registerModel.registerClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkInput(activity))
                {
                    // Static scene flag shared through SmsCodeSceneControl; it is set before the
                    // verification screen starts.
                    SmsCodeSceneControl.scene = 1;
                    RegisterSmsVerifyCodeConfig registerSmsVerifyCodeConfig = buildVerifyCodeConfig();
                    RegisterSmsVerifyCodeActivity.start(activity, registerSmsVerifyCodeConfig);
                }
            }
        });
        registerModel.prefixPhoneClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 746 must match the case in onActivityResult, or the picked country is never
                // applied.
                CountryCodeActivity.start(activity, 746);
            }
        });
        // Applies the default country on render, so the prefix, country name and phone length
        // limit are set before the user picks one.
        applyCountryCode(CountryCodeBean.defaultCountryCodeBean());
    }

    private RegisterSmsVerifyCodeConfig buildVerifyCodeConfig()
    {
        RegisterSmsVerifyCodeConfig registerSmsVerifyCodeConfig = new RegisterSmsVerifyCodeConfig();
        registerSmsVerifyCodeConfig.setTel(registerModel.tel.get());
        registerSmsVerifyCodeConfig.setCountryCodeBean(registerModel.countryCodeBeanObservableField.get());
        // Only the encrypted password goes into the config; the model keeps the plain text.
        registerSmsVerifyCodeConfig.setPassWord(EncryptUtil.encrypt(registerModel.password.get()));
        AuthLoginResultBean authLoginResultBean = registerConfig.getmAuthLoginResultBean();
        // Without a social-login result, an empty bean stands in, so the three SNS fields below
        // still pass through solveEmptyStr instead of dereferencing null.
        if (authLoginResultBean == null)
        {
            authLoginResultBean = new AuthLoginResultBean();
        }
        registerSmsVerifyCodeConfig.setSnsAccessToken(StringTools.solveEmptyStr(authLoginResultBean.getAccessToken()));
        String code = authLoginResultBean.getCode();
        registerSmsVerifyCodeConfig.setSnsCode(StringTools.solveEmptyStr(code));
        registerSmsVerifyCodeConfig.setSnsOpenid(StringTools.solveEmptyStr(authLoginResultBean.getOpenId()));
        return registerSmsVerifyCodeConfig;
    }

    @Override
    public void renderShopManagerView(Activity activity, Context context)
    {

    }

    @Override
    public void renderShopClerkView(Activity activity, Context context)
    {

    }

    public void onActivityResult(Activity activity, Context context, int requestCode, int resultCode, Intent data)
    {
        // Request codes other than 746 are ignored.
        switch (requestCode)
        {
            case 746:
                onCountryCodeResult(activity, context, resultCode, data);
                break;
        }
    }

    private void onCountryCodeResult(Activity activity, Context context, int resultCode, Intent data)
    {
        // Only RESULT_OK applies a new country; a cancelled picker keeps the current one.
        switch (resultCode)
        {
            case Activity.RESULT_OK:
                CountryCodeBean countryCodeBean = CountryCodeActivity.parseResultIntent(data);
                applyCountryCode(countryCodeBean);
                break;

        }
    }

    private void applyCountryCode(CountryCodeBean countryCodeBean)
    {
        registerModel.prefixPhone.set(countryCodeBean.getCountryCode());
        registerModel.countryCodeBeanObservableField.set(countryCodeBean);
        registerModel.country.set(countryCodeBean.getChinese());
        // setFilters replaces the whole filter list. For example, switching from +86 to another
        // code swaps the 11-character limit for an empty array, which removes any length limit;
        // switching back reinstates it.
        if ("+86".equals(countryCodeBean.getCountryCode()))
        {
            registerLayoutBinding.loginLayoutIdPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        else
        {
            registerLayoutBinding.loginLayoutIdPhone.setFilters(new InputFilter[]{});
        }
    }

    public void setRegisterConfig(RegisterConfig registerConfig)
    {
        this.registerConfig = registerConfig;
    }
}
