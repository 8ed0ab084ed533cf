/*
 * Shows a phone-number form bound to a ForgetPassModel, with a country-code picker and a confirm
 * button whose click handlers are stored in the model. Picking a code opens CountryCodeActivity
 * for a result; onActivityResult sends the chosen bean through updateCountryCode, which refreshes
 * the model fields and the input length limit. On confirm, a +86 number must pass
 * RegisterToastUtil.checkPhoneNum, and then the number and country bean are packed into a
 * ForgetPwdSmsVerifyCodeConfig and passed to the subclass's gotoSmsVerifyCode.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.activityconfig.ForgetPwdSmsVerifyCodeConfig;
import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.databinding.ActivityForgetPassBinding;
import com.velvovex.r2.model.ForgetPassModel;
import com.velvovex.r2.util.RegisterToastUtil;
import com.velvovex.r2.util.StatusBarCompat;

/**
 * @description 输入手机号的基类
 */
public abstract class BaseInputTelActivity extends DwtBaseActivity{
//system
    private static final String TITLE = "请填写手机号";
    /**
     * Request code for the country picker; onActivityResult acts only on this value.
     */
    private static final int REQUEST_CODE_PREFIX_LOGIN = 0x2EA;//区号
//data
    private ForgetPassModel mForgetPassModel = new ForgetPassModel();
//view
    private ActivityForgetPassBinding activityForgetPassBinding;
//lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be assigned before initAction runs, because initAction ends with
        // updateCountryCode, which sets filters on a view from this binding.
        activityForgetPassBinding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pass);
        activityForgetPassBinding.setModel(mForgetPassModel);
        // Besides installing the click handlers, this applies the default country code, so
        // countryCode is non-null before the first confirm click.
        initAction();
        setTitle(TITLE);
        StatusBarCompat.compat(this);
    }
//action
    private void initAction() {
        mForgetPassModel.prefixPhoneClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryCodeActivity.start(BaseInputTelActivity.this, REQUEST_CODE_PREFIX_LOGIN);
            }
        });
        //确认手机号
        mForgetPassModel.ensureClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean goNext = true;
                // Only +86 numbers are checked; any other code lets the entered number through
                // unchecked, even when it is empty.
                if("+86".equals(mForgetPassModel.countryCode.get())){
                    //检验电话号码是否合法
                    goNext = RegisterToastUtil.checkPhoneNum(BaseInputTelActivity.this, mForgetPassModel.tel.get());
                }
                if(goNext){
                    // The config carries the raw tel string plus the whole selected
                    // CountryCodeBean, not just its code, for the next screen.
                    ForgetPwdSmsVerifyCodeConfig config = new ForgetPwdSmsVerifyCodeConfig();
                    config.setTel(mForgetPassModel.tel.get());
                    config.setCountryCodeBean(mForgetPassModel.countryCodeBeanObservableField.get());
                    gotoSmsVerifyCode(config);
                }
            }
        });
        // Starts from the default bean so the model fields and the length filter match a valid
        // code from the first frame.
        updateCountryCode(CountryCodeBean.defaultCountryCodeBean());
    }
    //go next
    protected abstract void gotoSmsVerifyCode(ForgetPwdSmsVerifyCodeConfig config);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_PREFIX_LOGIN:
                handleCountryCodeResult(BaseInputTelActivity.this, getApplicationContext(),resultCode, data);
                break;
        }
    }
    private void handleCountryCodeResult(Activity activity, Context context,int resultCode, Intent data){
        // A cancelled picker leaves the previously chosen code and filter as they were.
        if(resultCode == Activity.RESULT_OK){
            CountryCodeBean countryCodeBean = CountryCodeActivity.parseResultIntent(data);
            updateCountryCode(countryCodeBean);
        }
    }
    //update
    private void updateCountryCode(CountryCodeBean countryCodeBean){
        //更新bean
        mForgetPassModel.countryCodeBeanObservableField.set(countryCodeBean);
        //更新国家区号
        mForgetPassModel.countryCode.set(countryCodeBean.getCountryCode());
        //更新country
        mForgetPassModel.country.set(countryCodeBean.getChinese());
        //更新Edittext
        if("+86".equals(mForgetPassModel.countryCode.get())){
            // +86 numbers are capped at 11 characters, for example a 12th typed digit is dropped.
            activityForgetPassBinding.loginLayoutIdPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }else{
            // An empty filter array removes the 11-character cap when switching away from +86.
            activityForgetPassBinding.loginLayoutIdPhone.setFilters(new InputFilter[]{});
        }
    }
}
