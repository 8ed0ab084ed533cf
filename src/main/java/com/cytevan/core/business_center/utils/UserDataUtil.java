/*
 * Keeps the signed-in user's state in one lazily created singleton: the user model, the access
 * token held in shared preferences, a cached diamond count, a VIP type and two mall tip flags.
 * initData must run first, because it stores the application context and restores the user from
 * the object cache or, failing that, from the JSON copy in preferences. Login stores the token
 * before the user model, since setUserData ignores a model while no token is stored. Logout clears
 * cookies, preferences, caches and in-memory fields, then posts a status-change event. Saving runs
 * on a fixed thread pool, which caches the model object and its JSON, then hands the preference
 * write to the UI handler; both steps lock on the singleton.
 */
package com.cytevan.core.business_center.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.event_bus.LoginEvent;
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.network.CookieManager;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.utils.helper.UiHandlerHelper;
import com.ypy.eventbus.EventBus;

public class UserDataUtil {
    private String userJson;
    private Context context;
    private UserModel userModel;

    /**
     * The token under accessTokenKey decides login state: an empty stored string counts as logged
     * out in getLoginStatus, setUserData, updataAccessToken and the save runnable.
     */
    private final String accessTokenKey = "ACCESSTOKENKEY";
    private final String userModelKey = "USERMODELKEY";
    private final String diamondKey = "DIAMONDKEY";

    private boolean mallShowTopTip;
    private boolean mallShowBottomTip;

    /**
     * Only stored and returned here; callers set and read it.
     */
    private long smsReqTime = 0;

    /**
     * "not" is the default; getVipType then falls back to the model's own VIP type, and loginOut
     * restores this default.
     */
    private String vipType = "not";

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static UserDataUtil instance = new UserDataUtil();
    }

    public static UserDataUtil getInstance() {
        return InstanceHolder.instance;
    }

    private UserDataUtil() {}

    public void initData(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        initUser();
    }

    private void initUser(){
        userModel = loadCachedUser();

        if (userModel != null) {
            XLogUtil.log().e("mUser.getUid():" + userModel.getUid());
        }

        // Hot tags are fetched here with true, and with false after each later refresh, login and
        // logout.
        UserApi.getHotTags(context, true);
    }

    /**
     * Refreshes the user from the server only while a token is stored. The caller's onHttpComplete
     * is invoked on every path, including no context and no token, so loading UI can always be
     * closed. onJsonDataSuccess is forwarded only after setUserData has taken the new model.
     */
    public void doJsonToUserUpdate(final CallbackResponseHandler<UserModel> callback) {
        if (context != null) {
            String accessToken = XSharePreferencesUtil.getString(accessTokenKey, "");
            if (!XTextUtil.isEmpty(accessToken)) {

                UserApi.getUser(context, new CallbackResponseHandler<UserModel>(UserModel.class) {
                    @Override
                    public void onHttpComplete() {
                        super.onHttpComplete();
                        if(callback!=null){
                            callback.onHttpComplete();
                        }
                    }
                    @Override
                    public void onJsonDataSuccess(UserModel userModel) {
                        setUserData(userModel);
                        if(callback!=null){
                            callback.onJsonDataSuccess(userModel);
                        }
                    }
                });
            }else{
                if(callback!=null){
                    callback.onHttpComplete();
                }
            }
            // Runs whether or not a token exists, but only when initData has set a context.
            UserApi.getHotTags(context, false);
        }else{
            if(callback!=null){
                callback.onHttpComplete();
            }
        }
    }

    /**
     * 是否是管理员
     *
     * @return false/true
     */
    public Boolean getAdmin() {
        if (this.userModel != null) {
            // Requires both the admin flag and a full login, so a cached model left after the
            // token is cleared does not count as admin.
            if (this.userModel.isIs_admin() && this.getLoginStatus()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Zero means "not loaded yet", so a real balance of 0 makes getDiamondCoins read the cache
     * again on every call.
     */
    int diamondCoins;

    /**
     * 获得当前钻石数量
     */
    public int getDiamondCoins(){
        // After loginOut this field is 0 and the cache key is removed, so the method returns 0
        // until setDiamondCoins runs.
        if (this.diamondCoins == 0) {
            Context context = AppContextHelper.getContext();
            if(context != null){
                Object objectCache = CacheManager.get(context).getAsObject(diamondKey);
                if (objectCache != null) {
                    this.diamondCoins = (int) objectCache;
                }
            }
        }
        return this.diamondCoins;
    }

    /**
     * 获得登录状态信息
     */
    public boolean getLoginStatus() {
        // All three must hold: a model, a non-empty uid and a non-empty stored token.
        return this.userModel != null && !XTextUtil.isEmpty(this.userModel.getUid()) && !XTextUtil.isEmpty(XSharePreferencesUtil.getString(accessTokenKey, ""));
    }

    public long getSmsReqTime() {
        return smsReqTime;
    }

    /**
     * 获取UserModel
     *
     * @return 返回UserModel
     */
    public UserModel getUserData() {
        if (this.userModel != null) {
            return userModel;
        } else {
            // A fresh empty model is returned when nobody is logged in; changes to it are not
            // stored in this class.
            return new UserModel();
        }
    }

    /**
     * 获得用户的招聘和求职信息
     */
    public String getUserTrackJobIdentity(){
        // Logged-out users get the no-identity text whatever identity is recorded.
        if(!getLoginStatus()){
            return "无身份";
        }
            // 1: 招聘方, 2: 求职方
            switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()){
                // Any code other than 1 or 2 falls through to the no-identity text.
                case 2:
                    return "求职方";
                case 1:
                    return "招聘方";
            }
        return "无身份";
    }

    public String getVipType() {
        // Only when no type was set through updateUserVipType; the model's type is returned with
        // "unusual" replaced by "not", e.g. "unusual" gives "not". The result is not stored in
        // vipType.
        if (vipType.equals("not")) {
            if (this.userModel != null) {
                if (XTextUtil.isNotEmpty(this.userModel.getVip().getType())) {
                    return this.userModel.getVip().getType().replace("unusual", "not");
                }
            }
        }

        return vipType;
    }

    public void initDiamondCoins(final OnDiamondCoinsListener listener) {
        if(listener != null){
            // The listener can be called twice: first with the cached count, then with the server
            // count once the request succeeds.
            listener.success(getDiamondCoins());
        }
        UserApi.getUserDiamondCoinCount(context, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                // The response body is a bare number; setDiamondCoins updates both memory and the
                // cache.
                int count = jsonElement.getAsInt();

                setDiamondCoins(count);
                if (listener != null) {
                    listener.success(count);
                }

            }
        });
    }

    public boolean isShowMallBottomTip() {
        return mallShowBottomTip;
    }

    /**
     * 判断是否显示首页商圈弹窗引导
     * @return true显示
     */
    public boolean isShowMallTopTip() {
        return mallShowTopTip;
    }

    /**
     * 退出当前账号的登录状态
     */
    public void loginOut(){
        XLogUtil.log().e("LOGINOUT===================");

        vipType = "not";
        mallShowTopTip = false;
        mallShowBottomTip = false;

        CookieManager.getInstance().clearCookie();

        // The embedded web view keeps its own cookie store, so it is cleared as well as the
        // network cookies.
        com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookies(null);
        // Clearing the token first makes getLoginStatus false at once and makes a pending
        // saveUserJsonRunnable skip its preference write.
        XSharePreferencesUtil.putString(accessTokenKey, "");
        XSharePreferencesUtil.putString(userModelKey, "");
        CacheManager.get(context).remove(diamondKey);

        if(userModel != null){
            // Unbinding the push account needs the uid, so it runs before the model is set to
            // null.
            MJBPlatformPushManager.get().unsetUserAccount(context, userModel.getUid());
        }
        // Shares the lock with the save runnables, so a save that starts afterwards sees a null
        // model and returns instead of caching the user again.
        synchronized (this) {
            userModel = null;
            diamondCoins = 0;

            CacheManager.get(context).remove("mCache_mUser");
        }
        MessageFactory.getInstance().cleanCount(MessageType.all);
        EventStatisticsUtil.updateUserAccount("","");
        UserApi.getHotTags(context, false);

        // Posted after every field is cleared, so subscribers read the logged-out state.
        EventBus.getDefault().post(new LoginStatusChangeEvent(false));

        MJBIMManager.get().logout();
    }

    /**
     * 登录步骤保存accessToken
     */
    public void loginSaveAccessToken(String access_token){
        XSharePreferencesUtil.putString(accessTokenKey, access_token);
    }

    /**
     * 登录成功后保存用户信息和toKen等
     * @param userModel 模型
     */
    public void loginSaveUserModel(UserModel userModel) {
        if (userModel == null) return;

        // The token must be stored first, since setUserData drops the model while the stored token
        // is empty.
        loginSaveAccessToken(userModel.getAccess_token());
        setUserData(userModel);

        MJBPlatformPushManager.get().setUserAccount(context, userModel.getUid());
        MessageFactory.getInstance().updataCount(MessageType.all);

        EventStatisticsUtil.updateUserAccount(userModel.getNickname(), userModel.getUid());

        // A null listener means the balance is only fetched and cached.
        initDiamondCoins(null);

        UserApi.getHotTags(context, false);

        // LoginEvent is posted before the status-change event with true.
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new LoginStatusChangeEvent(true));

        MJBIMManager.get().userLogin();

    }

    /**
     * 登录回调查看是否登录成功
     */
    public void onLoginIsSuccessClick(Context context, UserIsLoginInterface uili) {
        // Defaults: the hint toast is shown and the request code is 10.
        onLoginIsSuccessClick(context, uili, true, 10);
    }

    public void onLoginIsSuccessClick(Context context, UserIsLoginInterface uili, boolean isShowHint) {
        onLoginIsSuccessClick(context, uili, isShowHint, 10);
    }

    /**
     * When logged in, the callback runs at once. Otherwise the callback is not run; a hint may be
     * shown and LoginActivity is opened with requestCode, from the top activity when the given
     * context is not an Activity.
     */
    public void onLoginIsSuccessClick(Context context, UserIsLoginInterface uili, boolean isShowHint, int requestCode) {
        if (getLoginStatus()) {
            if (uili != null) uili.LoginSuccess();
        } else {
            if (isShowHint) {
                XToastUtil.showToast(R.string.no_login);
            }
            if (context instanceof Activity) {
                LoginActivity.goActivity(((Activity) context), requestCode);
            } else {
                LoginActivity.goActivity(XActivityManager.getInstance().getTopActivity(), requestCode);
            }
        }
    }

    public interface UserIsLoginInterface {
        void LoginSuccess();
    }

    public interface OnDiamondCoinsListener {
        void success(int count);
    }

    /**
     * 头像尺寸
     */
    public enum AvatarSize {
        small,
        normal,
        big
    }

    public void setMallShowBottomTip(boolean mallShowBottomTip) {
        this.mallShowBottomTip = mallShowBottomTip;
    }

    public void setMallShowTopTip(boolean mallShowTopTip) {
        this.mallShowTopTip = mallShowTopTip;
    }

    public void setSmsReqTime(long smsReqTime) {
        this.smsReqTime = smsReqTime;
    }

    public void setUserData(UserModel userModel) {
        // Ignored when the model is null or no token is stored.
        if (userModel == null || XTextUtil.isEmpty(XSharePreferencesUtil.getString(accessTokenKey, "")))
            return;

        String expired_date = null;

        if (this.userModel != null) {
            // The previous expiry date is kept so it can be carried into a new model that lacks
            // one.
            expired_date = this.userModel.getExpired_date().intern();
        }

        this.userModel = userModel;

        //数据库总是缓存，下次如果进来用户信息是没有这个 过期时间的 所有在内存取出 并且设置不然一直是null
        if (this.userModel.expired_date == null) {
            this.userModel.setExpired_date(expired_date);
        }

        // The stored token always replaces whatever token the incoming model carries.
        this.userModel.setAccess_token(XSharePreferencesUtil.getString(accessTokenKey, ""));

        persistUser();
    }

    /**
     * Written to the cache as well, so getDiamondCoins can restore it after a restart.
     */
    public void setDiamondCoins(int diamondCoins) {
        this.diamondCoins = diamondCoins;
        CacheManager.get(context).put(diamondKey, diamondCoins);
    }

    public void updataAccessToken(String access_token){
        // Only replaces the token when a user and a stored token already exist.
        if(userModel == null||XTextUtil.isEmpty(XSharePreferencesUtil.getString(accessTokenKey, "")))return;
        XSharePreferencesUtil.putString(accessTokenKey, access_token);
        this.userModel.setAccess_token(access_token);
        persistUser();
    }

    public void updateUserVipType(String vipType) {
        this.vipType = vipType;
        ChatUtil.loginXN();
    }

    /**
     * On a pool thread, caches the model object and takes a JSON snapshot under the lock, then
     * posts the preference write to the front of the UI queue.
     */
    private Runnable saveUserRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (UserDataUtil.this) {
                if (userModel == null) return;
                CacheManager.get(context).put("mCache_mUser", userModel);
                userJson = XGsonUtil.objectToJson(userModel);
            }
            UiHandlerHelper.getInstance().postAtFront(saveUserJsonRunnable);
        }
    };

    private Runnable saveUserJsonRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (UserDataUtil.this) {
                // Checked again because logout may have run between the two steps.
                if (userModel == null || XTextUtil.isEmpty(XSharePreferencesUtil.getString(accessTokenKey, ""))) return;
                XSharePreferencesUtil.putString(userModelKey, XTextUtil.isEmpty(userJson, ""));
            }
        }
    };

    private void persistUser() {
        XExecutorUtil.getInstance().getFixedPool().execute(saveUserRunnable);
    }

    /**
     * The object cache is read first, then the JSON in preferences; returns null when neither
     * holds a user.
     */
    private UserModel loadCachedUser() {
        UserModel object = (UserModel) CacheManager.get(context).getAsObject("mCache_mUser");
        if (object == null) {
            String json = XSharePreferencesUtil.getString(userModelKey, "");
            if (!XTextUtil.isEmpty(json)) {
                object = XGsonUtil.jsonToBean(json, UserModel.class);
            }
        }
        return object;
    }
}
