/*
 * Static helpers call UserApi to request and check verification codes, reset the password and bind
 * a phone number. Each reports its outcome to up to two UserManagerCallbackHttpCallback objects:
 * one passed directly and one carried in a UserManagerEvent. The event* methods make no request.
 * They disable a View, post a typed UserManagerEvent on the default EventBus, and attach a
 * callback that re-enables the View. An instance registered through initUserEventCallback receives
 * those events in onEvent. It merges their non-null fields into the static cachedEvent and
 * dispatches to a UserManagerCallback by type. The View is re-enabled only when something calls
 * the attached callback.
 */
package com.cytevan.core.business_center.manager.base;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds both static request helpers and per-instance event handling; an instance must pair
 * initUserEventCallback with onDestroy.
 */
public class UserManager {


    /**
     * Shared by all instances; onEvent overwrites only fields that are non-null in the incoming
     * event, so e.g. phone keeps its last non-null value. usage and the callback are not merged.
     */
    static UserManagerEvent cachedEvent = new UserManagerEvent();

    /**
     * 获取缓存的用户内存信息
     */
    public static UserManagerEvent getUserManagerEvent() {
        // Returns the shared object itself, so callers that modify it change the cache.
        return cachedEvent;
    }

    /**
     * false disables and deselects the View while a request is pending; true restores both.
     */
    private static void setViewState(View selectedView, boolean state) {
        selectedView.setEnabled(state);
        selectedView.setSelected(state);
    }

    /**
     * 兼容旧版用户管理页面 更改个人信息
     */
    public static void profileUser(final Activity currentActivity, Map<String, String> params) {
        // On success, replaces the stored user data with the response; errors go only to the base
        // handler, with no callback.
        UserApi.putProfile(currentActivity, params, new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                //更新用户信息
                UserDataUtil.getInstance().setUserData(userModel);
            }
        });
    }

    /**
     * 我的忘记密码 获取验证码
     */
    public static void getVerifyCode(Activity currentActivity, String countryCode, String phoneNumber, final UserManagerCallbackHttpCallback userManagerCallbackHttpCallback, final UserManagerEvent userManagerEvent) {
        // Failures report code 0 to both callbacks rather than httpCode, then defer to the base
        // handler's error handling.
        UserApi.getPhoneVerificationCode(currentActivity, countryCode, phoneNumber, new SimpleCallbackResponseHandler() {
            @Override
            public boolean onError(int httpCode, String error) {
                //onError时完成的回调
                if (userManagerCallbackHttpCallback != null) {
                    userManagerCallbackHttpCallback.onFailCallback(0);
                }
                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onFailCallback(0);
                }
                return super.onError(httpCode, error);
            }

            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                if (userManagerCallbackHttpCallback != null) {
                    // The fromStatus string "getVerifyCode" lets a callback shared by several
                    // requests tell which one finished.
                    userManagerCallbackHttpCallback.onSuccessCallback("getVerifyCode");
                }
                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onSuccessCallback("getVerifyCode");
                }
            }
        });
    }

    /**
     * 我的忘记密码 获取验证码
     */
    public static void eventGetVerifyCode(Activity currentActivity, final View selectedView, final UserManagerEvent userManagerEvent) {
        // userManagerEvent must be non-null because its fields are read right after; selectedView
        // may be null.
        if (selectedView != null) {
            setViewState(selectedView, false);
        }
        // Posts a fresh event with the same fields and type getVerifyCode. The attached callback
        // only re-enables the View and does not forward to userManagerEvent's own callback.
        EventBus.getDefault().post(new UserManagerEvent(UserManagerEvent.UserManagerType.getVerifyCode,
                userManagerEvent.phone, userManagerEvent.password, userManagerEvent.sns_type, userManagerEvent.sns_access_token,
                userManagerEvent.sns_openid, userManagerEvent.verification_code, userManagerEvent.usage).setUserManagerCallbackHttpCallback(new UserManagerCallbackHttpCallback() {
            @Override
            public void onFailCallback(int httpCode) {
                if (selectedView != null) {
                    setViewState(selectedView, true);
                }
            }

            @Override
            public void onSuccessCallback(String fromStatus) {
                if (selectedView != null) {
                    setViewState(selectedView, true);
                }
            }
        }));


    }

    /**
     * 我的忘记密码 校验验证码
     */
    public static void checkCode(Activity currentActivity, String countryCode, String phoneNumber, String verifyCode, final UserManagerCallbackHttpCallback userManagerCallbackHttpCallback, final UserManagerEvent userManagerEvent) {
        // Same reporting pattern as getVerifyCode, with "checkCode" as fromStatus and 0 as the
        // failure code.
        UserApi.getVerifyCode(currentActivity, countryCode, phoneNumber, verifyCode, new SimpleCallbackResponseHandler() {
            @Override
            public boolean onError(int httpCode, String error) {
                //onError时完成的回调
                if (userManagerCallbackHttpCallback != null) {
                    userManagerCallbackHttpCallback.onFailCallback(0);
                }
                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onFailCallback(0);
                }
                return super.onError(httpCode, error);
            }

            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                if (userManagerCallbackHttpCallback != null) {
                    userManagerCallbackHttpCallback.onSuccessCallback("checkCode");
                }
                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onSuccessCallback("checkCode");
                }
            }
        });
    }

    /**
     * 我的忘记密码 验证验证码是否正确
     */
    public static void eventHandleVerifyCode(Activity currentActivity, final View selectedView, final UserManagerEvent userManagerEvent) {
        if (selectedView != null) {
            setViewState(selectedView, false);
        }

        // Unlike the other event* methods, the attached callback forwards the outcome to the
        // caller's event callback before re-enabling the View.
        EventBus.getDefault().post(new UserManagerEvent(UserManagerEvent.UserManagerType.handleVerifyCode,
                userManagerEvent.phone, userManagerEvent.password, userManagerEvent.sns_type, userManagerEvent.sns_access_token,
                userManagerEvent.sns_openid, userManagerEvent.verification_code, userManagerEvent.usage).setUserManagerCallbackHttpCallback(new UserManagerCallbackHttpCallback() {
            @Override
            public void onFailCallback(int httpCode) {
                // userManagerEvent is non-null here, since it was already dereferenced when the
                // event was built.
                if (userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onFailCallback(httpCode);
                }
                if (selectedView != null) {
                    setViewState(selectedView, true);
                }
            }

            @Override
            public void onSuccessCallback(String fromStatus) {
                if (userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onSuccessCallback(fromStatus);
                }
                if (selectedView != null) {
                    setViewState(selectedView, true);
                }
            }
        }));
    }

    /**
     * 重置密码
     *
     * @param currentActivity 当前Activity
     * @param userManagerCallbackHttpCallback 重置密码的回调
     * @param userManagerEvent 重置密码的回调
     */
    public static void reSetPassword(Activity currentActivity, String password, final String phoneMobile, String phoneCode, final UserManagerCallbackHttpCallback userManagerCallbackHttpCallback, final UserManagerEvent userManagerEvent) {
        // The password, code and phone are passed in a different order than this method's
        // parameters (password, phoneMobile, phoneCode).
        UserApi.putResetPassWord(currentActivity, password, phoneCode, phoneMobile, new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public boolean onError(int httpCode, String error) {

                if (userManagerCallbackHttpCallback != null) {
                    userManagerCallbackHttpCallback.onFailCallback(0);
                }
                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onFailCallback(0);
                }
                return super.onError(httpCode, error);
            }

            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                // The new access token from the response is stored through both helpers before the
                // callbacks run; userModel is dereferenced, so it must be non-null.
                UserDataUtil.getInstance().loginSaveAccessToken(userModel.getAccess_token());
                UserDataUtil.getInstance().updataAccessToken(userModel.getAccess_token());

                if (userManagerCallbackHttpCallback != null) {
                    userManagerCallbackHttpCallback.onSuccessCallback("reSetPassword");
                }

                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onSuccessCallback("reSetPassword");
                }

            }
        });
    }

    /**
     * 重置密码
     *
     * @param currentActivity 当前Activity
     */
    public static void eventResetPassword(Activity currentActivity, final View selectedView, UserManagerEvent userManagerEvent) {
        if (selectedView != null) {
            setViewState(selectedView, false);
        }

        // The attached callback only re-enables the View, as in eventGetVerifyCode.
        EventBus.getDefault().post(new UserManagerEvent(UserManagerEvent.UserManagerType.resetPassword,
                userManagerEvent.phone, userManagerEvent.password, userManagerEvent.sns_type, userManagerEvent.sns_access_token,
                userManagerEvent.sns_openid, userManagerEvent.verification_code, userManagerEvent.usage).setUserManagerCallbackHttpCallback(new UserManagerCallbackHttpCallback() {
            @Override
            public void onFailCallback(int httpCode) {
                if (selectedView != null) {
                    setViewState(selectedView, true);
                }
            }

            @Override
            public void onSuccessCallback(String fromStatus) {
                if (selectedView != null) {
                    setViewState(selectedView, true);
                }
            }
        }));
    }

    /**
     * 绑定手机号码
     *
     * @param currentActivity 当前Activity
     * @param phone           绑定的手机号
     * @param verifyCode      绑定的手机的验证码
     */
    public static void toBindPhone(Activity currentActivity, String countryCode, String phone, String verifyCode, final UserManagerCallbackHttpCallback userManagerCallbackHttpCallback, final UserManagerEvent userManagerEvent) {
        // Binds the phone and reports with "toBindPhone" as fromStatus; failures report code 0.
        UserApi.putUserPhone(currentActivity, countryCode, phone, verifyCode, new SimpleCallbackResponseHandler() {
            @Override
            public boolean onError(int httpCode, String error) {
                if (userManagerCallbackHttpCallback != null) {
                    userManagerCallbackHttpCallback.onFailCallback(0);
                }
                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onFailCallback(0);
                }
                return super.onError(httpCode, error);
            }

            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                if (userManagerCallbackHttpCallback != null) {
                    userManagerCallbackHttpCallback.onSuccessCallback("toBindPhone");
                }
                if (userManagerEvent != null && userManagerEvent.userManagerCallbackHttpCallback != null) {
                    userManagerEvent.userManagerCallbackHttpCallback.onSuccessCallback("toBindPhone");
                }
            }
        });
    }

    //region 用户管理事件接收
    Activity activity;
    /**
     * Null until initUserEventCallback and again after onDestroy; while null, onEvent still
     * updates the cache but does not dispatch.
     */
    UserManagerCallback callback;

    /**
     * Registers this instance on the default EventBus, so its onEvent receives every posted
     * UserManagerEvent.
     */
    public void initUserEventCallback(Activity activity, UserManagerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the references and unregisters; without this, the bus keeps delivering to this
     * instance.
     */
    public void onDestroy() {
        callback = null;
        activity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收用户管理事件，缓存其中非空的字段并分发给回调
     *
     * @param userManagerEvent 用户管理的相关事件
     */
    public void onEvent(UserManagerEvent userManagerEvent) {
        // Events are merged into the cache before the callback check, so the cache is updated even
        // with no callback set.
        if (userManagerEvent.userManagerType != null) {
            cachedEvent.userManagerType = userManagerEvent.userManagerType;
        }
        if (userManagerEvent.phone != null) {
            cachedEvent.phone = userManagerEvent.phone;
        }
        if (userManagerEvent.password != null) {
            cachedEvent.password = userManagerEvent.password;
        }
        if (userManagerEvent.sns_type != null) {
            cachedEvent.sns_type = userManagerEvent.sns_type;
        }
        if (userManagerEvent.sns_access_token != null) {
            cachedEvent.sns_access_token = userManagerEvent.sns_access_token;
        }
        if (userManagerEvent.sns_openid != null) {
            cachedEvent.sns_openid = userManagerEvent.sns_openid;
        }
        if (userManagerEvent.verification_code != null) {
            cachedEvent.verification_code = userManagerEvent.verification_code;
        }

        if (callback == null) {
            return;
        }

        // A null userManagerType throws NullPointerException here when a callback is set; types
        // not listed are ignored.
        switch (userManagerEvent.userManagerType) {
            case getVerifyCode:
                callback.getVerifyCode(userManagerEvent);
                break;
            case handleVerifyCode:
                callback.handleVerifyCode(userManagerEvent);
                break;
            case resetPassword:
                callback.resetPassword(userManagerEvent);
                break;
        }
    }

    /**
     * The static helpers always pass 0 as httpCode; fromStatus names the finished request, e.g.
     * "reSetPassword".
     */
    public interface UserManagerCallbackHttpCallback extends Serializable {
        public void onFailCallback(int httpCode);

        public void onSuccessCallback(String fromStatus);
    }

    /**
     * One method per event type dispatched by onEvent; it receives the posted event, not
     * cachedEvent.
     */
    public interface UserManagerCallback {
        void getVerifyCode(UserManagerEvent userManagerEvent);

        void handleVerifyCode(UserManagerEvent userManagerEvent);

        void resetPassword(UserManagerEvent userManagerEvent);
    }

    //endregion
}
