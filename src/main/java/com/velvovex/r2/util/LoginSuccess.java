/*
 * Runs after login: stores the login and user info results in application-wide data controls and
 * sends the user on to the WeChat applet step. onLoginSuccess fetches user info and calls
 * loginSuccessJump for each bean emitted. loginSuccessJump reads the bean back from
 * UserInfoResultDataControl instead of using the emitted one. So the bean must already be stored
 * there, for example by loginInfoHandle, before the jump runs.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.control.WeChatAppletControl;
import com.velvovex.r2.datacontrol.LoginInfoDataControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.functions.Action1;

/**
 * 一般用于在登录成功之后，做一些显示准备
 * <p/>
 * 登录之后与登录页面无关的东西都在这里进行。比如已登录账号变化了等等
 */
public class LoginSuccess {

    private static final String TAG = "LoginSuccess";

    /**
     * 用户在登录界面登录之后，处理UserInfo
     *
     * @param userInfoResultBean
     * @param applicationContext
     */
    public static void loginInfoHandle(UserInfoResultBean userInfoResultBean, Context applicationContext) {
        UserInfoResultDataControl control = UserInfoResultDataControl.getInstance(applicationContext);
        control.setUserInfoResultBean(userInfoResultBean);
        // The bean is stored first, and the shop id is then derived from that same bean.
        control.setShopId(control.getShopIdFromUserInfo(userInfoResultBean));
    }

    /**
     * 用户在登录界面之后的跳转操作
     *
     * @param currentActivity
     */
    public static void loginSuccessJump(Activity currentActivity) {
        // Uses the stored user info bean, not any argument, so the jump follows the last call to
        // setUserInfoResultBean.
        UserInfoResultDataControl control = UserInfoResultDataControl.getInstance
                (currentActivity.getApplicationContext());
        WeChatAppletControl.gotoWeChatApplet(currentActivity, control.getUserInfoResultBean());
    }

    /**
     * 用于登录之后调用，没有具体实施细节，真正细节都在{@link #loginSuccessJump(Activity)}
     *
     * @param currentActivity
     * @param applicationContext
     * @return
     */
    public static Action1<UserInfoResultBean> loginSuccessJumpAction(final Activity currentActivity, final Context
            applicationContext) {
        // The returned action ignores the emitted bean and only triggers loginSuccessJump for the
        // captured activity.
        return new Action1<UserInfoResultBean>() {
            @Override
            public void call(UserInfoResultBean userInfoResultBean) {
                jumpAfterLogin(userInfoResultBean);
            }

            /**
             * 跳转页面
             * @param userInfoResultBean
             */
            public void jumpAfterLogin(UserInfoResultBean userInfoResultBean) {
                loginSuccessJump(currentActivity);
            }
        };
    }

    /**
     * 保存登录成功之后返回的用户信息
     *
     * @param applicationContext
     * @return
     */
    public static Action1<LoginInfoResultBean> saveLoginInfo(final Context applicationContext) {
        return new Action1<LoginInfoResultBean>() {
            @Override
            public void call(LoginInfoResultBean loginInfoResultBean) {
                setLoginInfo(loginInfoResultBean);
            }

            public void setLoginInfo(LoginInfoResultBean loginInfoResultBean) {
                // The singleton is looked up each time the action runs, using the application
                // context captured when the action was built.
                LoginInfoDataControl loginInfoDataControl = LoginInfoDataControl.getInstance(applicationContext);
                loginInfoDataControl.setLoginInfoBean(loginInfoResultBean);
            }
        };
    }

    /**
     * 用于在登录成功的时候，拉取用户信息
     *
     * @param currentActivity
     * @return
     */
    public static Observable<UserInfoResultBean> onLoginSuccess(Activity currentActivity) {
        // currentActivity must implement ActivityLifecycleProvider, or the cast throws
        // ClassCastException before any request is made. The jump sits in doOnNext, so it runs
        // once per emitted bean, before downstream subscribers receive it.
        return UserInfoBeanControl.getUserInfo(currentActivity, currentActivity.getApplicationContext(), (ActivityLifecycleProvider)
                currentActivity).doOnNext(loginSuccessJumpAction(currentActivity, currentActivity
                .getApplicationContext()));
    }

    public static void saveToken(Context applicationContext, String token) {
        LoginInfoDataControl dataControl = LoginInfoDataControl.getInstance(applicationContext);
        dataControl.setToken(token);
    }


    /**
     * 用于在刷新用户信息之后，将结果告知外部
     */
    public interface OnRefreshUserInfo {
        /**
         * Carries no data; implementers learn only that the refresh finished.
         */
        public void onSucess();
    }
}
