/*
 * Resets the password through SmsCodeSceneControl.resetPass and saves each emitted login result
 * with LoginSuccess.saveLoginInfo before later operators receive it.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.ResetPasswordPostBean;
import com.velvovex.r2.util.LoginSuccess;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;

/**
 * 即完成了重置密码又保存了登录信息
 */

public class ResetPwdControl
{
    public static Observable<LoginInfoResultBean> resetResetPassWordSaveToken(Activity activity, final Context context,
                                                                 final ActivityLifecycleProvider provider, final ResetPasswordPostBean bean)
    {
        // doOnNext runs the save as a side effect and passes the same bean on unchanged; an error
        // from resetPass skips the save.
        return SmsCodeSceneControl.resetPass(activity, context, provider, bean)
                .doOnNext(LoginSuccess.saveLoginInfo(context));
    }
}
