/*
 * Completes a password reset on top of BaseModifyPwdViewManager. It fills the phone number from
 * ResetPassConfig, then posts the new password together with the config's country code and
 * verification code. On success it starts the login flow with the new credentials and closes this
 * screen. setResetPassConfig must be called before updateModelData or postPassWord, both of which
 * read the config.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.activityconfig.ResetPassConfig;
import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.ResetPasswordPostBean;
import com.velvovex.r2.control.ReloginUrlControl;
import com.velvovex.r2.control.ResetPwdControl;
import com.velvovex.r2.layout.ResetPassWordView;
import com.velvovex.r2.model.ResetPwdModel;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.EncryptUtil;

public class ResetPwdViewManager extends BaseModifyPwdViewManager
{
    private static final String TAG2 = "ResetPwdViewManager";

    public ResetPwdViewManager(ResetPassWordView resetPassWordView)
    {
        super(resetPassWordView);
    }

    private ResetPassConfig resetPassConfig;

    @Override
    protected void updateModelData(ResetPwdModel model)
    {
        model.tel.set(resetPassConfig.getTel());
    }

    public void setResetPassConfig(ResetPassConfig resetPassConfig)
    {
        this.resetPassConfig = resetPassConfig;
    }

    @Override
    protected void postPassWord(final Activity activity, Context context)
    {
        ResetPasswordPostBean resetPasswordPostBean = buildPostBean();
        // mActivityLifecycleProvider and mResetPwdModel come from the base class.
        ResetPwdControl.resetResetPassWordSaveToken(activity, context, mActivityLifecycleProvider, resetPasswordPostBean)
                       .subscribe(new SimpleAction()
                       {
                           @Override
                           public void onNext(Object o)
                           {
                               // The onNext payload is cast to LoginInfoResultBean; any other type
                               // throws ClassCastException.
                               onResetSuccess((LoginInfoResultBean) o);
                           }

                           public void onResetSuccess(LoginInfoResultBean infoResultBean)
                           {
                               Log.i(TAG2, "onNext 找回密码成功: " + infoResultBean);
                               LoginConfig loginConfig = new LoginConfig();
                               loginConfig.setCountryCodeBean(resetPassConfig.getCountryCodeBean());
                               loginConfig.setTel(resetPassConfig.getTel());
                               // LoginConfig receives the plain password from the model, while the
                               // post bean carries the encrypted form.
                               loginConfig.setPassWord(mResetPwdModel.pwd.get());
                               ReloginUrlControl.startNewIntent(activity, loginConfig);
                               // Finishing after the login intent starts removes the reset screen
                               // from the back stack.
                               activity.finish();
                           }
                       });
    }

    private ResetPasswordPostBean buildPostBean()
    {
        ResetPasswordPostBean resetPasswordPostBean = new ResetPasswordPostBean();
        // getCountryCodeBean() must be non-null here, or building the request throws.
        resetPasswordPostBean.setCountryCode(resetPassConfig.getCountryCodeBean().getCountryCode());
        resetPasswordPostBean.setVerifyCode(resetPassConfig.getVerifyCode());
        resetPasswordPostBean.setPassword(EncryptUtil.encrypt(mResetPwdModel.pwd.get()));
        resetPasswordPostBean.setTel(resetPassConfig.getTel());
        return resetPasswordPostBean;
    }
}
