/*
 * Drives the phone-based account flows (joining, resetting or setting a password, binding or
 * checking a phone, the job phone, cancelling the account) and the account and third-party logins
 * for one host Activity. A public entry method stores an ActionType and then opens the phone-input
 * or join screen, or requests a verification code directly. The UserManager callbacks registered
 * in initUserManager (getVerifyCode, handleVerifyCode, resetPassword) branch on that stored
 * actionType to pick the server usage string and the next screen. LoginManager is created lazily
 * on the first login or join, and reports back through getSuccessCallback and onFailCallback.
 * onDestroy releases both managers.
 */
package com.cytevan.core.business_center.manager;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.ChangeMobileSuccessActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.user.AccountSafeActivity;
import com.cytevan.core.business_center.activity.user.ConfirmCancelAccountActivity;
import com.cytevan.core.business_center.activity.user.InputCodeStyle1Activity;
import com.cytevan.core.business_center.activity.user.InputCodeStyle2Activity;
import com.cytevan.core.business_center.activity.user.InputNewPasswordActivity;
import com.cytevan.core.business_center.activity.user.InputPhoneActivity;
import com.cytevan.core.business_center.activity.user.InputPhoneAndPasswordActivity;
import com.cytevan.core.business_center.activity.user.JoinActivity;
import com.cytevan.core.business_center.event_bus.LoginEvent;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.manager.base.LoginManager;
import com.cytevan.core.business_center.manager.base.UserManager;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.ypy.eventbus.EventBus;

/**
 * actionType is the shared flow state and must be set before a UserManager callback arrives. If it
 * is null, getVerifyCode and handleVerifyCode match no branch and do nothing, while resetPassword
 * falls through to a plain password reset.
 */
public class UserEventManager implements UserManager.UserManagerCallback, LoginManager.OnLoginCallback{
    /**
     * Written only by the jobPhone branch of handleVerifyCode: it holds the checked phone on
     * success and is cleared to empty on failure.
     */
    public String phone = "";
    /**
     * When true, a successful phone bind completes login at once instead of opening the
     * account-safety and change-success screens.
     */
    boolean skipPhone = false;
    /**
     * Counts failed account logins for the lifetime of this object and is never reset.
     */
    int failCount = 0;
    public Activity activity;
    private UserManager userManager;
    private LoginManager loginManager;
    ActionType actionType;
    public UserEventManager(Activity activity) {
        this.activity = activity;
        initUserManager(activity);
    }

    void initUserManager(Activity activity) {
        userManager = new UserManager();
        // Registers this object as the receiver of the UserManager flow callbacks declared in this
        // class.
        userManager.initUserEventCallback(activity, this);
    }

    public void setJobPhone() {
        actionType = ActionType.jobPhone;
        InputPhoneActivity.goActivity(activity, false);
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void settingMobilenum() {
        actionType = ActionType.bingPhone;
        InputPhoneActivity.goActivity(activity, false);
    }

    public void cancelAccount(String phone) {
        actionType = ActionType.cancelAccount;
        // The phone is already known here, so the code is requested at once with usage
        // cancel_user; the cancelAccount branch of handleVerifyCode later checks the code with the
        // same usage.
        sendVerifyCode(phone, "cancel_user");
    }

    public void resetpassword() {
        actionType = ActionType.password;
        InputPhoneActivity.goActivity(activity, false);
    }

    public void join() {
        actionType = ActionType.join;
        JoinActivity.goActivity(activity, null);
    }

    public void settingPassword(final String phone) {
        actionType = ActionType.password;
        // Unlike resetpassword, which first asks for a phone, this sends the reset code straight
        // to the given number.
        sendResetPasswordCode(phone);
    }

    public void loginAccount(String phone, String password) {
        if (loginManager == null) {
            loginManager = new LoginManager(activity);
        }
        // The progress dialog is shown and dismissed only when the host is a BaseActivity.
        if (activity instanceof BaseActivity) ((BaseActivity) activity).showProgressDialogLoading();
        // Passes its own callback instead of this, so a successful login posts LoginEvent and
        // finishes the host. It skips the missing-phone check and the join redirect done in
        // getSuccessCallback and onFailCallback.
        loginManager.onAccountLogin(phone, password, new LoginManager.OnLoginCallback() {
            @Override
            public void getSuccessCallback() {
                if (userManager != null) {userManager.onDestroy();}
                EventBus.getDefault().post(new LoginEvent());
                if (activity instanceof BaseActivity) ((BaseActivity) activity).dismissProgressDialog();
                activity.finish();
            }

            @Override
            public void onFailCallback(int code, String description, UserManagerEvent userManagerEvent) {
                failCount++;
                // Only the first failure shows a dialog. For example, the first failure raises
                // failCount to 1 and shows the description, while the second raises it to 2 and
                // only dismisses the progress dialog.
                if (failCount < 2 && !XTextUtil.isEmpty(description)) {
                    if (activity != null && !activity.isFinishing()) {
                        XAlertDialogUtil.simpleBaseDialog(activity, "", description, null, "我知道了");
                    }
                }
                if (activity instanceof BaseActivity) ((BaseActivity) activity).dismissProgressDialog();
            }
        });
    }

    public void loginWchat() {
        if (loginManager == null) {
            loginManager = new LoginManager(activity);
        }
        ((BaseActivity) activity).showProgressDialog(activity, "登录中...", null);
        // Results return through this object's getSuccessCallback or onFailCallback.
        loginManager.onThirdPartyLogin(LoginManager.LoginType.WChat, this);
    }

    public void loginQQ() {
        if (loginManager == null) {
            loginManager = new LoginManager(activity);
        }
        ((BaseActivity) activity).showProgressDialog(activity, "登录中...", null);
        loginManager.onThirdPartyLogin(LoginManager.LoginType.QQ, this);
    }

    public void loginWeibo() {
        if (loginManager == null) {
            loginManager = new LoginManager(activity);
        }
        ((BaseActivity) activity).showProgressDialog(activity, "登录中...", null);
        loginManager.onThirdPartyLogin(LoginManager.LoginType.WeiBo, this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to loginManager first so that a pending third-party login can
        // read it. Request codes 113 and 114 with RESULT_OK then finish the host with an OK
        // result.
        if (loginManager != null) {loginManager.onResultActivity(requestCode, resultCode, data);}
        if ((requestCode == 113 || requestCode == 114) && resultCode == Activity.RESULT_OK) {
            XToastUtil.showToast(R.string.login_success);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public void setSkipPhone(boolean skipPhone) {
        this.skipPhone = skipPhone;
    }

    public enum ActionType {
        join, password, bingPhone, checkPhone, jobPhone, cancelAccount
    }
    /**
     *  根据操作类型发送验证码
     * */
    @Override
    public void getVerifyCode(final UserManagerEvent event) {
        // Each branch sends its own usage string. password, bingPhone and checkPhone continue to
        // InputCodeStyle1Activity, while join and jobPhone continue to InputCodeStyle2Activity.
        // cancelAccount has no branch because cancelAccount sends its code itself.
        if (actionType == ActionType.password) {
            UserManager.getVerifyCode(activity, event.phone, "reset_password", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    // The usage is written into the event only after the code is sent, so the next
                    // screen carries the usage that matches that code.
                    event.usage = "reset_password";
                    InputCodeStyle1Activity.goActivity(activity, event.getUserManagerEventData());
                }
                @Override
                public void onFailCallback(int code) {
                }
            }, event);
        } else if (actionType == ActionType.join) {
            UserManager.getVerifyCode(activity, event.phone, "user_join", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    event.usage = "user_join";
                    InputCodeStyle2Activity.goActivity(activity, event.getUserManagerEventData());
                }
                @Override
                public void onFailCallback(int code) {

                }
            }, event);
        } else if (actionType == ActionType.bingPhone || actionType == ActionType.checkPhone) {
            UserManager.getVerifyCode(activity, event.phone, "modify_phone", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    event.usage = "modify_phone";
                    InputCodeStyle1Activity.goActivity(activity, event.getUserManagerEventData());
                }

                @Override
                public void onFailCallback(int code) {

                }
            }, event);
        } else if (actionType == ActionType.jobPhone) {
            UserManager.getVerifyCode(activity, event.phone, "job_phone", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    event.usage = "job_phone";
                    InputCodeStyle2Activity.goActivity(activity, event.getUserManagerEventData());
                }

                @Override
                public void onFailCallback(int code) {

                }
            }, event);
        }
    }

    @Override
    public void handleVerifyCode(final UserManagerEvent event) {
        // Most branches check the code against the same usage string used to send it. Join skips
        // the check and hands the code to the server join call.
        if (actionType == ActionType.password) {
            UserManager.checkCode(activity, event.phone, event.verification_code, "reset_password", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    InputNewPasswordActivity.goActivity(activity, event.getUserManagerEventData());

                }
                @Override
                public void onFailCallback(int code) {
                }
            }, event);
        } else if (actionType == ActionType.join) {
            if (loginManager == null) {
                loginManager = new LoginManager(activity);
            }
            // Join sends the code, the password and the third-party sns fields together; the
            // outcome comes back through getSuccessCallback or onFailCallback.
            loginManager.onJoin(event.phone, event.verification_code, event.password, event.sns_type, event.sns_access_token, event.sns_openid, this);
        } else if (actionType == ActionType.bingPhone) {
            UserManager.toBindPhone(activity, event.phone, event.verification_code,event.password, new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    // With skipPhone set, the bound number is saved, userManager is released and
                    // login is completed without opening more screens.
                    if (skipPhone) {
                        UserDataUtil.getInstance().getUserData().setPhone(event.phone);
                        if (userManager != null) {userManager.onDestroy();}
                        BusinessApp.getInstance().loginOrJoinSuccess();
                        return;
                    }
                    UserDataUtil.getInstance().getUserData().setPhone(event.phone);
                    AccountSafeActivity.goActivity(activity);
                    // AccountSafeActivity is started first, so the change-success screen opens on
                    // top of it.
                    ChangeMobileSuccessActivity.goActivity(activity, UserDataUtil.getInstance().getUserData().getPhone());
                }

                @Override
                public void onFailCallback(int code) {

                }
            }, event);
        } else if (actionType == ActionType.checkPhone) {
            // A checked code leads to InputNewPasswordActivity, whose result arrives in
            // resetPassword, where the checkPhone branch performs the bind.
            UserManager.checkCode(activity, event.phone, event.verification_code, "modify_phone", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    InputNewPasswordActivity.goActivity(activity, event.getUserManagerEventData());
                }

                @Override
                public void onFailCallback(int code) {

                }
            }, event);
        } else if (actionType == ActionType.jobPhone) {
            UserManager.checkCode(activity, event.phone, event.verification_code, "job_phone", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    // Keeps the verified number for callers reading the public phone field.
                    phone = event.phone;
                    BusinessApp.getInstance().loginOrJoinSuccess();
                }

                @Override
                public void onFailCallback(int code) {
                    phone = "";
                }
            }, event);
        } else if (actionType == ActionType.cancelAccount) {
            UserManager.checkCode(activity, event.phone, event.verification_code, "cancel_user", new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    ConfirmCancelAccountActivity.goActivity(activity,event.getUserManagerEventData());
                }

                @Override
                public void onFailCallback(int code) {
                }
            }, event);
        }
    }

    @Override
    public void resetPassword(final UserManagerEvent event) {
        // checkPhone ends here by binding the phone with the entered password; every other action
        // type resets the password.
        if (actionType == ActionType.checkPhone) {
            UserManager.toBindPhone(activity, event.phone, event.verification_code,event.password, new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    // The local user data is updated before login completes, so later reads of
                    // getPhone return the new number.
                    UserDataUtil.getInstance().getUserData().setPhone(event.phone);
                    if (userManager != null) {userManager.onDestroy();}
                    BusinessApp.getInstance().loginOrJoinSuccess();
                    activity.finish();
                }

                @Override
                public void onFailCallback(int code) {

                }
            }, event);
        } else {
            UserManager.reSetPassword(activity, event.phone, event.verification_code, event.password, new UserManager.UserManagerCallbackHttpCallback() {
                @Override
                public void onSuccessCallback(String message) {
                    BusinessApp.getInstance().loginOrJoinSuccess();
                }

                @Override
                public void onFailCallback(int code) {
                }
            }, event);
        }

    }

    @Override
    public void getSuccessCallback() {
        ((BaseActivity) activity).dismissProgressDialog();
        if (userManager != null) {userManager.onDestroy();}
        // If the logged-in user has no phone yet, the phone-and-password screen is opened. Login
        // is still completed and the host finished afterwards.
        if (XTextUtil.isEmpty(UserDataUtil.getInstance().getUserData().getPhone())) {
            InputPhoneAndPasswordActivity.goActivity(activity);
        }
        BusinessApp.getInstance().loginOrJoinSuccess();
        activity.finish();
    }

    @Override
    public void onFailCallback(int code, String description, UserManagerEvent userManagerEvent) {
        if (activity != null && !activity.isFinishing()) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
        // Code 20215 switches the flow to join and passes the failed login's event on, so the join
        // screen receives its data.
        if (code == 20215) {
            actionType = ActionType.join;
            JoinActivity.goActivity(activity, userManagerEvent);
        } else {
            if (!XTextUtil.isEmpty(description)) {
                if (activity != null && !activity.isFinishing()) {
                    XAlertDialogUtil.simpleBaseDialog(activity, "", description, null, "我知道了");
                }
            }
        }
    }

    /**
     * Releases userManager but keeps the reference, unlike onDestroy.
     */
    public void removeUserEventCallback() {
        userManager.onDestroy();
    }

    public void onDestroy() {
        // Both references are nulled, so a later login recreates loginManager, but userManager is
        // not recreated.
        if (userManager != null) {
            userManager.onDestroy();
            userManager = null;
        }
        if (loginManager != null) {
            loginManager.onDestroy();
            loginManager = null;
        }
    }

    /**
     * 发送重设密码验证码
     * @param phone
     */
    private void sendResetPasswordCode(final String phone) {
        // Bypasses the UserManager callbacks: the event is built here and InputCodeStyle1Activity
        // opens only on success. No failure handling is done at this level.
        UserApi.getPhoneVerificationCode(activity, phone, "reset_password", new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                UserManagerEvent userManagerEvent = new UserManagerEvent();
                userManagerEvent.phone = phone;
                userManagerEvent.usage = "reset_password";
                InputCodeStyle1Activity.goActivity(activity, userManagerEvent);
            }
        });
    }

    private void sendVerifyCode(final String phone, final String usage) {
        // Generic form of the method above, using the caller's usage; cancelAccount uses it.
        UserApi.getPhoneVerificationCode(activity, phone, usage, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                UserManagerEvent userManagerEvent = new UserManagerEvent();
                userManagerEvent.phone = phone;
                userManagerEvent.usage = usage;
                InputCodeStyle1Activity.goActivity(activity, userManagerEvent);
            }
        });
    }


}
