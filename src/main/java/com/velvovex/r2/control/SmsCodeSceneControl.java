/*
 * Picks which backend variant of the SMS-code send, SMS-code verify and reset-password requests to
 * call, based on the shared static scene. Each request method first forces scene to SCENE_MJB when
 * the cached user info says no upgrade is needed. It then switches on scene to choose the
 * RetroitRequset call. Callers set scene before starting a flow, and the value persists across
 * calls. Only resetPass puts it back to SCENE_UNCLEAR, so the reset is the call that closes a
 * flow.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.ResetPasswordPostBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.net.RetroitRequset;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;

/**
 * 与手机验证码相关的接口按场景选择：
 * 如果用户已经升级过（不需要升级），都使用 MJB 的接口；
 * 否则按当前 scene 选择对应的接口。
 */

public class SmsCodeSceneControl {
    /**
     * Values for scene; SCENE_UNCLEAR selects the plain request variants without the MJB or DWT
     * prefix.
     */
    public final static int SCENE_UNCLEAR = 0;
    public final static int SCENE_MJB = 1;
    public final static int SCENE_DWT = 2;
    /**
     * Global mutable state shared by all callers; any value other than the three constants matches
     * no case, and the request methods then return null.
     */
    public static int scene;

    /**
     * Returns false when no user info is cached, so an unknown user never forces the MJB variant.
     */
    private static boolean isUserUpgraded(Context context) {
        boolean result = false;
        UserInfoResultDataControl control
                = UserInfoResultDataControl.getInstance(context);
        UserInfoResultBean userInfoResultBean = control.getUserInfoResultBean();
        if (userInfoResultBean != null) {
            // Upgraded means needUpgrate reports false for the cached bean.
            result = !UserInfoBeanControl.needUpgrate(userInfoResultBean);
        }
        return result;
    }

    /**
     * 校验短信验证码
     */
    public static Observable<String> verifySmsCode(Activity activity,
                                                   Context context,
                                                   ActivityLifecycleProvider provider,
                                                   String tel,
                                                   String smsCode,
                                                   String verifyCode) {
        Observable<String> observable = null;
        // Overrides any scene a caller set; once forced here it stays SCENE_MJB for later calls
        // until resetPass clears it.
        if (isUserUpgraded(context)) {
            scene = SCENE_MJB;
        }
        // There is no default branch: for example scene == 5 leaves observable null.
        switch (scene) {
            case SCENE_UNCLEAR:
                observable = RetroitRequset.getInstance().verifySmsCode(activity, context, provider, tel, smsCode, verifyCode);
                break;
            case SCENE_MJB:
                observable = RetroitRequset.getInstance().verifyMjbSmsCode(activity, context, provider, tel, smsCode, verifyCode);
                break;
            case SCENE_DWT:
                observable = RetroitRequset.getInstance().verifyDwtSmsCode(activity, context, provider, tel, smsCode, verifyCode);
                break;
        }
        return observable;
    }

    /**
     * 发送短信验证码
     */
    public static Observable<String> sendSmsVerifyCode(Activity activity,
                                                       Context context,
                                                       ActivityLifecycleProvider provider,
                                                       String tel,
                                                       String prefix,
                                                       String sign) {
        Observable<String> observable = null;
        if (isUserUpgraded(context)) {
            scene = SCENE_MJB;
        }
        switch (scene) {
            case SCENE_UNCLEAR:
                observable = RetroitRequset.getInstance().sendSmsVerifyCode(activity, context, provider, tel, prefix, sign);
                break;
            case SCENE_MJB:
                observable = RetroitRequset.getInstance().sendMjbSmsVerifyCode(activity, context, provider, tel, prefix, sign);
                break;
            case SCENE_DWT:
                observable = RetroitRequset.getInstance().sendDwtSmsVerifyCode(activity, context, provider, tel, prefix, sign);
                break;
        }
        return observable;
    }

    /**
     * 重置密码，完成后 scene 复位
     */
    public static Observable<LoginInfoResultBean> resetPass(Activity activity, Context context, ActivityLifecycleProvider provider, ResetPasswordPostBean params) {
        // Same scene selection as the two SMS methods.
        Observable<LoginInfoResultBean> observable = null;
        if (isUserUpgraded(context)) {
            scene = SCENE_MJB;
        }
        switch (scene) {
            case SCENE_UNCLEAR:
                observable = RetroitRequset.getInstance().resetPass(activity, context, provider, params);
                break;
            case SCENE_MJB:
                observable = RetroitRequset.getInstance().resetMjbPass(activity, context, provider, params);
                break;
            case SCENE_DWT:
                observable = RetroitRequset.getInstance().resetDwtPass(activity, context, provider, params);
                break;
        }
        // Cleared as soon as the Observable is built, so the request already chosen is unaffected
        // but the next flow starts from SCENE_UNCLEAR.
        scene = SCENE_UNCLEAR;
        return observable;
    }
}
