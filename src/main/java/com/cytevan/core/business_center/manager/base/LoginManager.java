/*
 * Signs the user in or registers them from a host Activity. Sign-in can go through the Umeng share
 * API (WeChat, Weibo, QQ), through account and password, or through account and verification code.
 * Each third-party flow asks the share API for platform info and copies the returned token into
 * the shared loginParams map. For WeChat it also copies the openid. The password and code flows
 * fill the same map directly. Every login path then calls postLogin with a type string, which
 * saves the returned user, logs into IM and notifies the OnLoginCallback. The host must forward
 * activity results through onResultActivity and call onDestroy when finished.
 */
package com.cytevan.core.business_center.manager.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.user.SelectIdentityActivity;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册管理器
 */
public class LoginManager {

    /**
     * Context for share-API and UserApi calls, and the Activity that starts SelectIdentityActivity
     * after registration.
     */
    private Activity activity = null;
    /**
     * One request map reused by every login path; each path clears it and then puts only its own
     * keys, e.g. account and password for password login, access_token and openid for WeChat.
     */
    private Map<String, String> loginParams = new HashMap<>();
    /**
     * Set to null by onDestroy; each third-party flow checks it and reports failure -1 when it is
     * null.
     */
    UMShareAPI shareApi;

    public LoginManager(Activity _activity) {
        this.activity = _activity;
        // Binds the share API to the host Activity, then switches that Activity to AppDarkTheme.
        shareApi = UMShareAPI.get(this.activity);
        _activity.setTheme(R.style.AppDarkTheme);
    }

    /** 第三方登录方式 */
    public enum LoginType {
        QQ, WeiBo, WChat
    }

    /** 第三方登录 */
    public void onThirdPartyLogin(LoginType loginTypeString, OnLoginCallback loginCallback) {

        // Switching on a null enum throws NullPointerException, so loginTypeString must be
        // non-null.
        switch (loginTypeString) {
            case WeiBo:
                weiboLogin(loginCallback);
                break;
            case QQ:
                qqLogin(loginCallback);
                break;
            case WChat:
                wechatLogin(loginCallback);
                break;
        }
    }

    /** 微信登录 */
    private void wechatLogin(final OnLoginCallback loginCallback) {

        // WeChat is only attempted when the app is installed; otherwise a toast is shown and the
        // callback fails with -1.
        if (shareApi != null && shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            UMAuthListener authListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA p, int action, Map<String, String> map) {
                    // A null result returns quietly, so the caller receives neither success nor
                    // failure.
                    if (map == null) {
                        return;
                    }

                    loginParams.clear();

                    // Accepts the token under either "access_token" or "accessToken", and requires
                    // "openid" in both cases. Example: {accessToken=t, openid=o} takes the second
                    // branch and posts access_token=t, openid=o. If neither pair is present,
                    // nothing is posted and no callback fires.
                    if (!TextUtils.isEmpty(map.get("access_token")) && !TextUtils.isEmpty(map.get("openid"))) {
                        loginParams.put("access_token", "" + map.get("access_token"));
                        loginParams.put("openid", "" + map.get("openid"));

                        postLogin(loginParams, "wechat", loginCallback);
                    } else if (!TextUtils.isEmpty(map.get("accessToken")) && !TextUtils.isEmpty(map.get("openid"))) {
                        loginParams.put("access_token", "" + map.get("accessToken"));
                        loginParams.put("openid", "" + map.get("openid"));

                        postLogin(loginParams, "wechat", loginCallback);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    if (loginCallback != null) {
                        // Code -1 with null error and event marks an SDK-side error or cancel,
                        // unlike the HTTP codes reported from postLogin.
                        loginCallback.onFailCallback(-1, null, null);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    if (loginCallback != null) {
                        loginCallback.onFailCallback(-1, null, null);
                    }
                }
            };

            // Starts the asynchronous authorization; the listener above runs later with the
            // platform's result map.
            shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
        } else {
            XToastUtil.showToast("您还没有安装微信！");
            if (loginCallback != null) {
                loginCallback.onFailCallback(-1, null, null);
            }
        }
    }

    /** 新浪微博登录 */
    private void weiboLogin(final OnLoginCallback loginCallback) {
        if (shareApi != null) {
            UMAuthListener authListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA p, int action, Map<String, String> map) {
                    // Weibo results without a uid are dropped silently, with no callback.
                    if (map == null || TextUtils.isEmpty(map.get("uid"))) {
                        return;
                    }

                    // Prefers "access_token" and otherwise falls back to the "accessToken" key;
                    // the server always receives it as access_token, and no openid is sent.
                    if (!TextUtils.isEmpty(map.get("access_token"))) {
                        loginParams.clear();

                        loginParams.put("access_token", "" + map.get("access_token"));
                        postLogin(loginParams, "sina", loginCallback);
                    } else {
                        loginParams.clear();

                        loginParams.put("access_token", "" + map.get("accessToken"));
                        postLogin(loginParams, "sina", loginCallback);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    if (loginCallback != null) {
                        loginCallback.onFailCallback(-1, null, null);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    if (loginCallback != null) {
                        loginCallback.onFailCallback(-1, null, null);
                    }
                }
            };

            shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener);
        } else {
            // Unlike WeChat, no toast is shown here; the caller only gets -1.
            if (loginCallback != null) {
                loginCallback.onFailCallback(-1, null, null);
            }
        }
    }

    /** QQ登录 */
    private void qqLogin(final OnLoginCallback loginCallback) {
        if (shareApi != null) {
            UMAuthListener authListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA p, int action, Map<String, String> map) {
                    // QQ needs both uid and accessToken before anything is posted; missing either
                    // returns with no callback.
                    if (map == null || TextUtils.isEmpty(map.get("uid")) || TextUtils.isEmpty(map.get("accessToken"))) {
                        return;
                    }

                    loginParams.clear();

                    // The SDK key "accessToken" is renamed to the server's "access_token".
                    loginParams.put("access_token", "" + map.get("accessToken"));
                    postLogin(loginParams, "qq", loginCallback);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    if (loginCallback != null) {
                        loginCallback.onFailCallback(-1, null, null);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    if (loginCallback != null) {
                        loginCallback.onFailCallback(-1, null, null);
                    }
                }
            };

            shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
        } else {
            if (loginCallback != null) {
                loginCallback.onFailCallback(-1, null, null);
            }
        }
    }

    /** 注册 */
    public void onJoin(String invited_mobile, String invited_password, String usage, String verification_code, String gender, String identity, final OnLoginCallback loginCallback) {
        // Registers a new account; on success the returned user is saved, but unlike postLogin no
        // IM login is performed.
        UserApi.postJoin(activity, invited_mobile, invited_password, usage, verification_code, gender, identity, new CallbackResponseHandler<UserModel>(UserModel.class) {

            @Override
            public boolean onError(int httpCode, String error) {
                if (loginCallback != null) {
                    // Only the HTTP code is passed; the error text and the event are null.
                    loginCallback.onFailCallback(httpCode, null, null);
                }
                // Defers to the base handler's onError and returns its result, whereas postLogin
                // returns true.
                return super.onError(httpCode, error);
            }

            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                UserDataUtil.getInstance().loginSaveUserModel(userModel);

                // Identity is read back from UserDataUtil after saving; 0 means none chosen yet,
                // so SelectIdentityActivity is opened before the success callback runs.
                if (UserDataUtil.getInstance().getUserData().getIdentity() == 0) {
                    SelectIdentityActivity.goActivity(activity, true);
                }

                //登录成功触发
                if (loginCallback != null) {
                    loginCallback.getSuccessCallback();
                }
            }
        });
    }

    /** 账号登录 */
    public void onAccountLogin(String account, String password, OnLoginCallback loginCallback) {
        // An empty account or password returns without calling the callback.
        if (XTextUtil.isEmpty(account) || XTextUtil.isEmpty(password)) return;

        loginParams.clear();
        loginParams.put("account", account);
        loginParams.put("password", password);

        postLogin(loginParams, "password", loginCallback);
    }

    /** 验证码登录 */
    public void onVCodeLogin(String account, String verification_code, OnLoginCallback loginCallback) {
        // Same guard as account login: empty input returns with no callback.
        if (XTextUtil.isEmpty(account) || XTextUtil.isEmpty(verification_code)) return;

        loginParams.clear();
        loginParams.put("account", account);
        loginParams.put("verification_code", verification_code);

        postLogin(loginParams, "verification_code", loginCallback);
    }

    /**
     * 请求登录接口
     *
     * @param params 账号登录和第三方登录所需的参数
     * @param snsType 登录方式，如 password、verification_code、wechat、sina、qq
     * @param loginCallback 登录成功与否回调
     */
    private void postLogin(final Map<String, String> params, final String snsType, final OnLoginCallback loginCallback) {

        // snsType picks the login method on the server: "password", "verification_code", "wechat",
        // "sina" or "qq".
        UserApi.postLogin(activity, params, snsType, new CallbackResponseHandler<UserModel>(UserModel.class) {

            @Override
            public boolean onError(int httpCode, String error) {
                // Builds an event that carries the third-party credentials to the failure
                // callback. For password or code login, only sns_type is set, because params holds
                // neither access_token nor openid.
                UserManagerEvent userManagerEvent = new UserManagerEvent();
                if (params.containsKey("access_token")) {
                    userManagerEvent.sns_access_token = params.get("access_token");
                }
                if (params.containsKey("openid")) {
                    userManagerEvent.sns_openid = params.get("openid");
                }
                userManagerEvent.sns_type = snsType;
                if (loginCallback != null) {
                    loginCallback.onFailCallback(httpCode, error, userManagerEvent);
                }
                // Returns true instead of deferring to the base handler's onError.
                return true;
            }

            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                // Saves the user first, then logs into IM, then notifies the caller.
                UserDataUtil.getInstance().loginSaveUserModel(userModel);

                //登录IM
                ChatUtil.loginIM();

                //登录成功触发
                if (loginCallback != null) {
                    loginCallback.getSuccessCallback();
                }
            }
        });
    }

    /** 账号登录并注册流程的回调 */
    public interface OnLoginCallback {
        /** 登录成功调用 */
        public void getSuccessCallback();

        /** 登录失败调用 */
        public void onFailCallback(int code, String error, UserManagerEvent userManagerEvent);
    }

    /** ActivityResult回调，用于友盟分享 */
    public void onResultActivity(int requestCode, int resultCode, Intent data) {
        if (shareApi != null) {
            // Lets the share API finish an authorization that returned through an activity result;
            // once onDestroy has run, this does nothing.
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Drops the share API; later third-party logins fail with -1 and activity results are ignored.
     */
    public void onDestroy() {
        if (shareApi != null) {
            shareApi = null;
        }
    }
}
