/*
 * Sends the user either to the login screen or through the post-login jump, depending on whether a
 * login token is stored. launch reads the token, and loginIfNeeded then either starts the login
 * screen when the token is empty or refetches user info and runs the post-login jump. The chain
 * carries no values and exists only for these side effects; the launching activity is finished
 * when it completes or errors. Separately, obtainCommonWebViewConfigBean builds the mini-program
 * settings page URL from the token and shop id for gotoWeChatApplet.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.velvovex.r2.activity.WeChatAppletActivity;
import com.velvovex.r2.activityconfig.CommonWebViewConfigBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.constant.H5UrlConstant;
import com.velvovex.r2.datacontrol.LoginInfoDataControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.LoginSuccess;
import com.velvovex.r2.util.StringTools;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 微信小程序设置control
 */
public class WeChatAppletControl {
    private static final String logTag="WeChatAppletControl";
    public static void launch(final Activity activity,final ActivityLifecycleProvider provider) {
        // Observable.just evaluates its argument at once, so the token is read when launch is
        // called, not at subscription.
        loadToken(activity.getApplicationContext())
                .flatMap(new Func1<String, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(String s) {
                            return loginIfNeeded(activity,s);
                        }
                    })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Finishes the launcher after the user-info path completes; the login path
                        // never completes (see goToLogin), so this does not run there.
                        activity.finish();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        activity.finish();
                    }
                })
                .subscribe(new SimpleAction<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        Log.i(logTag,"onNext");
                    }
                });
        }

        private static Observable<Void> loginIfNeeded(final Activity activity, String s) {
        // The token counts as missing when StringTools.isEmpty says so; the other branch casts the
        // activity, so it must implement ActivityLifecycleProvider.
        return StringTools.isEmpty(s) ?
                goToLogin(activity).flatMap(new Func1<Boolean, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Boolean aVoid) {
                        return Observable.empty();
                    }
                }) :
                fetchUserInfo(activity,activity.getApplicationContext(),(ActivityLifecycleProvider)activity)
                .doOnNext(new Action1<UserInfoResultBean>() {
                    @Override
                    public void call(UserInfoResultBean userInfoResultBean) {
                        // Runs the post-login navigation for the fetched user info, before the
                        // flatMap below drops the value.
                        LoginSuccess.loginSuccessJump(activity);
                    }
                })
                .flatMap(new Func1<UserInfoResultBean, Observable<? extends Void>>() {
                 @Override
                 public Observable<? extends Void> call(UserInfoResultBean userInfoResultBean) {
                        return Observable.empty();
                    }
                });
    }

    /**
     * 跳转小程序总设置
     */
    public static void gotoWeChatApplet(Activity activity, UserInfoResultBean bean) {
        WeChatAppletActivity.start(activity,obtainCommonWebViewConfigBean(activity.getApplicationContext(),bean));
    }

    public static CommonWebViewConfigBean obtainCommonWebViewConfigBean( Context context,UserInfoResultBean bean) {
        CommonWebViewConfigBean webViewConfigBean=new CommonWebViewConfigBean();
        // String.replace rejects a null replacement, so a null token throws NullPointerException
        // here.
        webViewConfigBean.setUrl(H5UrlConstant.getH5Url("WXPROCESS_SETTINGKEY")
                .replace("@token", LoginInfoDataControl.getInstance(context).getToken()));
        int shopId = UserInfoResultDataControl.getInstance(context).getShopId();
        if (shopId != -1) {
            webViewConfigBean.setUrl(webViewConfigBean.getUrl()+"&shopId=" + shopId);
        }
        return webViewConfigBean;
    }

    /**
     * 获取用户信息
     */
    private static Observable<UserInfoResultBean> fetchUserInfo(Activity activity,Context context, ActivityLifecycleProvider provider) {
        return UserInfoBeanControl.getUserInfo(activity,context,provider);
    }

    private static Observable<String> loadToken(Context context) {
        return Observable.just(LoginInfoDataControl.getInstance(context.getApplicationContext()).getToken());
    }

    private static Observable<Boolean> goToLogin(final Activity activity) {
        // Emits true once after starting the login screen and never calls onCompleted, so
        // completion handlers downstream do not run on this path.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The login screen is not started when the subscriber has already unsubscribed.
                if(subscriber!=null&&!subscriber.isUnsubscribed()){
                    LoginActivity.goActivity(activity,746
                    );
                    subscriber.onNext(true);
                }
            }
        });
    }
}
