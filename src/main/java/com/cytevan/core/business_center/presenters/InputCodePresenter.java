/*
 * Runs the verification-code screen. initData reads an InputCodeIntent, and its concrete subtype
 * picks the flow. checkCode submits the entered code through LoginManager or UserApi according to
 * that subtype. resetCode asks for a new code and can start a resend countdown. The countdown runs
 * on a Timer thread that decrements countdownSeconds each second and posts a Message to
 * countdownHandler, which updates the view. initData must run before checkCode or resetCode, which
 * otherwise return without doing anything. clear stops the timer and drops queued messages.
 */
package com.cytevan.core.business_center.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.ChangeMobileSuccessActivity;
import com.cytevan.core.business_center.activity.user.AccountSafeActivity;
import com.cytevan.core.business_center.activity.user.InputNewPasswordActivity;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.BindPhoneIntent;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.JoinInputCodeIntent;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.LoginInputCodeIntent;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.ResetPasswordIntent;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.manager.base.LoginManager;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class InputCodePresenter extends BasePresenterImpl<InputProtocol.View> implements InputProtocol.Presenter {
    /**
     * Countdown start value in seconds. Each Timer tick subtracts one.
     */
    private final int resendInterval = 60;
    private int countdownSeconds;
    private Timer countdownTimer;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the presenter, so
     * ticks sent from the Timer thread reach the view on that thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worked count: countdownSeconds starts at 60, and the first tick after 1 s shows 59.
            // Tick 60 shows 0, and tick 61 makes it -1, so the resend text appears about 61 s
            // after the code was sent.
            if (countdownSeconds < 0) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                // Clearing the field lets resetCode's countdownTimer guard pass again, so a new
                // code can be requested.
                countdownTimer = null;
                view.onResetCodeSuccess(XResourcesUtil.getString(R.string.inputcode_resend));
            } else {
                view.onResetCodeSuccess(XResourcesUtil.getString(R.string.inputcode_second, countdownSeconds));
            }
            super.handleMessage(msg);
        }
    };

    private InputCodeIntent inputCodeIntent;

    public InputCodePresenter(@NonNull InputProtocol.View view) {
        super(view);
        if (loginManager == null) {
            // Built from the inherited context, which must be an Activity for the cast to succeed.
            loginManager = new LoginManager((Activity) context);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Same bundle key as BindPhonePresenter. The intent's subtype decides which branch
        // checkCode and resetCode take.
        inputCodeIntent = (InputCodeIntent) bundle.getSerializable("inputCodeIntent");
    }

    private LoginManager loginManager;

    /**
     * 验证验证码是否正确
     *
     * @param code
     */
    @Override
    public void checkCode(String code) {
        if (inputCodeIntent==null){
            return;
        }
        // The subtype is tested in this order, and an intent matching none of the four subtypes
        // makes checkCode do nothing.
        if (inputCodeIntent instanceof LoginInputCodeIntent) {         //验证码登录
            loginManager.onVCodeLogin(inputCodeIntent.phone,code, new LoginManager.OnLoginCallback() {
                @Override
                public void getSuccessCallback() {
                    view.onCheckCodeSuccess(true);
                }

                @Override
                public void onFailCallback(int stateCode, String errorDesc, UserManagerEvent userManagerEvent) {
                    view.onCheckCodeFail(errorDesc);
                }
            });
        } else if (inputCodeIntent instanceof JoinInputCodeIntent) {   //注册登录
            JoinInputCodeIntent joinInputCodeIntent = (JoinInputCodeIntent) inputCodeIntent;
            // The phone comes from the intent, and the sns_type, sns_access_token and sns_openid
            // fields of the join intent are forwarded alongside the code.
            loginManager.onJoin(inputCodeIntent.phone, code, null,
                    joinInputCodeIntent.sns_type,
                    joinInputCodeIntent.sns_access_token,
                    joinInputCodeIntent.sns_openid, new LoginManager.OnLoginCallback() {
                @Override
                public void getSuccessCallback() {
                    view.onCheckCodeSuccess(true);
                }

                @Override
                public void onFailCallback(int stateCode, String errorDesc, UserManagerEvent userManagerEvent) {
                    view.onCheckCodeFail(errorDesc);
                }
            });
        } else if (inputCodeIntent instanceof BindPhoneIntent) {
            //绑定手机号
            UserApi.putUserPhone(context, inputCodeIntent.phone, code, null, new SimpleCallbackResponseHandler() {
                @Override
                public boolean onError(int stateCode, String errorDesc) {
                    view.onCheckCodeFail(errorDesc);
                    // The view is told of the failure first, then the base handler's onError
                    // result is returned.
                    return super.onError(stateCode, errorDesc);
                }

                @Override
                public void onJsonDataSuccess(JsonElement jsonElement) {
                    // The new phone is stored in the cached user data before navigation, so
                    // ChangeMobileSuccessActivity is handed the updated number.
                    UserDataUtil.getInstance().getUserData().setPhone(inputCodeIntent.phone);
                    // When isOldUserLogin is true, both screens are skipped and only the view is
                    // notified.
                    if(!((BindPhoneIntent) inputCodeIntent).isOldUserLogin){
                        AccountSafeActivity.goActivity((Activity) context);
                        ChangeMobileSuccessActivity.goActivity((Activity) context, UserDataUtil.getInstance().getUserData().getPhone());
                    }
                    view.onCheckCodeSuccess(true);
                }
            });
        } else if (inputCodeIntent instanceof ResetPasswordIntent) {
            //验证验证码是否正确
            UserApi.getVerifyCode(
                    context,
                    inputCodeIntent.phone,
                    code,
                    "reset_password",
                    new SimpleCallbackResponseHandler() {
                @Override
                public boolean onError(int stateCode, String errorDesc) {
                    view.onCheckCodeFail(errorDesc);
                    return super.onError(stateCode, errorDesc);
                }

                @Override
                public void onJsonDataSuccess(JsonElement jsonElement) {
                    InputNewPasswordActivity.goActivity((Activity) context,
                            new UserManagerEvent(UserManagerEvent.UserManagerType.resetPassword,
                                    inputCodeIntent.phone,
                                    null,
                                    null,
                                    null,
                                    null,
                                    code,
                                    "reset_password"));
                    // Only this reset-password flow passes false; the other three flows pass true.
                    view.onCheckCodeSuccess(false);
                }
            });
        }
    }

    @Override
    public void resetCode(final boolean startCountdown) {
        if(inputCodeIntent==null)
            return;
        // A non-null timer means a countdown is running, so no new code is requested until it ends
        // or clear runs.
        if(countdownTimer!=null)
            return;
        String mEventIdentifier;
        // Picks the event string sent with the code request: reset_password for
        // ResetPasswordIntent, modify_phone for BindPhoneIntent, and user_login for every other
        // subtype, including login and join.
        if (inputCodeIntent instanceof ResetPasswordIntent){
            mEventIdentifier = "reset_password";
        }else if(inputCodeIntent instanceof BindPhoneIntent){
            mEventIdentifier = "modify_phone";
        }else{
            mEventIdentifier = "user_login";
        }
        UserApi.getPhoneVerificationCode(context, inputCodeIntent.phone,mEventIdentifier,new SimpleCallbackResponseHandler() {
            @Override
            public boolean onError(int stateCode, String errorDesc) {
                view.onResetCodeFail(errorDesc);
                return super.onError(stateCode, errorDesc);
            }

            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                // countdownTimer is checked again because a second request sent before the first
                // reply could also succeed, and only one countdown should start.
                if (startCountdown && countdownTimer == null) {
                    countdownSeconds = resendInterval;
                    // A daemon Timer, so its thread does not keep the process alive.
                    countdownTimer = new Timer(true);
                    countdownTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            countdownSeconds--;
                            countdownHandler.sendMessage(message);
                        }
                    }, 1000, 1000);
                }
            }
        });

    }

    @Override
    public void clear() {
        super.clear();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Passing null removes every queued tick, so none reaches the view after clear.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPhone() {
        // Returns null when initData found no intent.
        if(inputCodeIntent!=null){
            return inputCodeIntent.phone;
        }
        return null;
    }
}
