/*
 * Main login screen manager. Password login is one Rx chain that runs in order: login request,
 * finish other activities, save login info, fetch user info, store the password and hide the
 * keyboard, then the post-login jump. Each step runs only after the one before it emits. Tapping
 * the Mjb logo starts a second chain: it requests a read permission, reads an access token from a
 * content provider, fetches user info with that token, and opens MjbLoginActivity only when the
 * user has a name. Auth login goes through weChatLogin and the base class's
 * consumeAuthLoginResultBean.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.velvovex.r2.activity.MjbLoginActivity;
import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.bean.WxEntryResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.control.AccountUpgradeControl;
import com.velvovex.r2.control.SmsCodeSceneControl;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.LoginSuccess;
import com.velvovex.r2.util.SafeCloseUtils;
import com.velvovex.r2.util.SoftInputUtil;
import com.velvovex.r2.util.StringTools;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 登录view管理器
 */

public class LoginViewManager extends BaseLoginViewManager
{
    private static final String logTag = "LoginViewManager";

    public LoginViewManager(LoginView view)
    {
        super(view);
    }

    @Override
    protected void login(final Activity activity,
            final Context context, String tel, final String password)
    {
        // The model's prefixPhone is sent with the phone number and password.
        RetroitRequset.getInstance()
                .login(activity, context, activityLifecycleProvider, tel, password
                        ,
                        mLoginModel.prefixPhone.get())
                .doOnNext(new Action1<LoginInfoResultBean>()
                {
                    @Override
                    public void call(LoginInfoResultBean loginInfoResultBean)
                    {
                        // Other activities are finished as soon as the login response arrives. The
                        // action from saveLoginInfo runs next, and both run before user info is
                        // requested.
                        finishOtherActivities(loginInfoResultBean);
                    }

                    public void finishOtherActivities(
                            LoginInfoResultBean loginInfoResultBean)
                    {
                        ActivityManager.getInstance()
                                .finishAllActivityExceptThis(activity);
                    }
                })
                .doOnNext(LoginSuccess.saveLoginInfo(context))
                .flatMap(

                        new Func1<LoginInfoResultBean, Observable<UserInfoResultBean>>()
                        {
                            // User info is fetched only after the login result has passed through
                            // both doOnNext steps.
                            @Override
                            public Observable<UserInfoResultBean> call(
                                    LoginInfoResultBean loginInfoResultBean)
                            {
                                return UserInfoBeanControl
                                        .getUserInfo(activity,
                                                context, activityLifecycleProvider);
                            }
                        }
                )
                .doOnNext(new Action1<UserInfoResultBean>()
                {
                    @Override
                    public void call(UserInfoResultBean userInfoResultBean)
                    {
                        savePwdAndHideInput(userInfoResultBean);
                    }

                    public void savePwdAndHideInput(
                            UserInfoResultBean userInfoResultBean)
                    {
                        // The password is stored only after user info loads.
                        // BindMjbLoginViewManager's auth upgrades read this value through getPwd.
                        // The action from loginSuccessJumpAction runs after this step, so the
                        // subscriber below only logs.
                        AccountUpgradeControl.putPwd(password, context);
                        SoftInputUtil.hide(activity.getWindow().getDecorView()
                                , context);
                    }
                })
                .doOnNext(LoginSuccess.loginSuccessJumpAction(activity, context))
                .subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object o)
            {
                logLoginSuccess((UserInfoResultBean) o);
            }

            public void logLoginSuccess(
                    UserInfoResultBean userInfoResultBean)
            {
                Log.i(logTag, "onResponse: 登录成功 " + userInfoResultBean);
            }
        });
    }

    @Override
    public void renderShopKeeperView(final Activity activity, final Context context)
    {
        super.renderShopKeeperView(activity, context);
        mLoginModel.showAuthLoginBtn.set(true);
        mLoginModel.showRegisterBtn.set(true);
        mLoginModel.showOnlyDwtLogo.set(false);
        mLoginModel.showOnlyMjbLogo.set(false);
        // An empty listener is set, so tapping the Dwt logo does nothing on this screen.
        mLoginModel.dwtLogoClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        mLoginModel.mjbLogoClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mjbLoginDialog(activity, context);
            }
        });
    }

    public void mjbLoginDialog(final Activity activity, final Context context)
    {
        // One-element array that carries the token from doOnNext to the final subscriber, which
        // needs it along with the user info.
        final String[] contentToken = {""};
        requestAccessToken(activity)
                .doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String token)
                    {
                        storeToken(token);
                    }

                    public void storeToken(String token)
                    {
                        contentToken[0] = token;
                    }
                }).flatMap(new Func1<String, Observable<UserInfoResultBean>>()
        {
            @Override
            public Observable<UserInfoResultBean> call(String token)
            {
                return queryUserInfo(token);
            }

            public Observable<UserInfoResultBean> queryUserInfo(
                    String token)
            {
                // The filter drops a null user or one with an empty name. The stream then
                // completes without emitting and MjbLoginActivity is not started.
                return RetroitRequset
                        .getInstance()
                        .mjbLoginUserInfo(activity, context
                                , activityLifecycleProvider, token)
                        .filter(new Func1<UserInfoResultBean, Boolean>()
                        {
                            @Override
                            public Boolean call(UserInfoResultBean userInfoResultBean)
                            {
                                return hasName(userInfoResultBean);
                            }

                            public Boolean hasName(
                                    UserInfoResultBean userInfoResultBean)
                            {
                                return userInfoResultBean != null
                                        && StringTools.isNotEmpty(userInfoResultBean.getName());
                            }
                        });
            }
        }).subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object o)
            {
                startMjbLogin((UserInfoResultBean) o);
            }

            public void startMjbLogin(
                    UserInfoResultBean userInfoResultBean)
            {
                MjbLoginActivity.start(activity, userInfoResultBean,
                        contentToken[0]);
            }
        });
    }

    private Observable<String> requestAccessToken(final Activity activity)
    {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // A denied permission emits false. The filter below drops it, so the provider is never
        // read.
        return rxPermissions.request("com.cytevan.permission.public_provider.READ")
                .filter(new Func1<Boolean, Boolean>()
                {
                    @Override
                    public Boolean call(Boolean aBoolean)
                    {
                        return isGranted(aBoolean);
                    }

                    public Boolean isGranted(Boolean aBoolean)
                    {
                        return aBoolean;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(Boolean aBoolean)
                    {
                        return loadTokenIfPresent(aBoolean);
                    }

                    public Observable<String> loadTokenIfPresent(
                            Boolean aBoolean)
                    {
                        // readAccessToken runs synchronously once permission is granted. A null or
                        // empty token is filtered out, so nothing after it runs.
                        return Observable.just(readAccessToken(activity))
                                .filter(new Func1<String, Boolean>()
                                {
                                    @Override
                                    public Boolean call(String s)
                                    {
                                        return isNotEmpty(s);
                                    }

                                    public Boolean isNotEmpty(String s)
                                    {
                                        return StringTools.isNotEmpty(s);
                                    }
                                });


                    }
                });
    }

    private String readAccessToken(final Activity activity)
    {
        Cursor cursor = null;
        String accessToken = null;
        String uri = "content://com.cytevan.activity.public_provider/user";
        try
        {
            cursor = activity.getContentResolver().query(Uri.parse(uri), null, null,
                    null,
                    null);

            // A null cursor, or one with no columns, yields null, and the empty-token filter then
            // stops the chain.
            if (cursor == null)
            {
                return null;
            }
            if (cursor.getColumnCount() <= 0)
            {
                return null;
            }
            // Only the first row is read. With columns but no rows, getString throws. The catch
            // then leaves accessToken null.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex("access_token");
            if (columnIndex != -1)
            {
                accessToken = cursor.getString(columnIndex);
                Log.d("onCreate", "test: get access token");
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            Log.e(logTag, "onCreate: ", e);
        }
        finally
        {
            // Runs on every path, including the early returns, because it sits in finally.
            SafeCloseUtils.close(cursor);
        }
        return accessToken;
    }

    @Override
    protected void preResetPwd(Activity activity, Context context)
    {
        // Writes 0 into the shared static scene; the two binding managers write 1 and 2.
        SmsCodeSceneControl.scene = 0;
    }

    @Override
    protected void wxAuthLoginSubscribe(final Activity activity,
            final Context context, WxEntryResultBean bean)
    {
        // The base class's consumeAuthLoginResultBean handles the login result in flatMap. The
        // subscriber only logs and casts what it gets to Void.
        RetroitRequset.getInstance()
                      .weChatLogin(activity, context, activityLifecycleProvider, bean.getCode())
                      .flatMap(consumeAuthLoginResultBean(activity, context))
                      .subscribe(new SimpleAction()
                      {
                          @Override
                          public void onNext(Object o)
                          {
                              logNext((Void) o);
                          }

                          public void logNext(Void unused)
                          {
                              Log.i(logTag, "onNext: ");
                          }
                      });
    }
}
