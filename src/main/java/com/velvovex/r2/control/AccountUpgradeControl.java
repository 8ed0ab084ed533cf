/*
 * Decides, from a fetched user-info bean, whether to prompt the account to upgrade and which of
 * two dialogs to show, then runs the upgrade request chain behind that dialog's button.
 * showUpgradeDialog is the entry point and routes to showAccountUpdateDialog or
 * showCreateAndUpgradeDialog. Both dialogs set the shared showingDialog flag. It is cleared again
 * when the upgrade succeeds or, in the create dialog, when the user chooses binding instead. On
 * success each chain refetches user info, dismisses the dialog, clears the stored password and
 * opens a success dialog whose button jumps to the home screen. The create path sends the password
 * that was saved earlier through putPwd.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.activity.BindMjbActivity;
import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.bean.AutoUpgradeResultBean;
import com.velvovex.r2.bean.UpgradeAutoByDwtTelPostBean;
import com.velvovex.r2.bean.UpgradeByDwtTelResultBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.dialog.AccountCreateAndUpgradeDialog;
import com.velvovex.r2.dialog.AccountUpdateDialog;
import com.velvovex.r2.model.AccountCreateAndUpgradeDialogModel;
import com.velvovex.r2.model.AccountUpdateDialogModel;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.DwtEventStatisticsUtil;
import com.velvovex.r2.util.LoginSuccess;
import com.velvovex.r2.util.PhoneUtil;
import com.velvovex.r2.util.SharePreferRenceUtil;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccountUpgradeControl
{
    /***********************memeber*******************************/

    private Activity activity;
    /**
     * Used for string resources, preference storage and the request calls; the Activity is kept
     * separately because the dialog constructors and onBackPressed need it.
     */
    private Context context;
    /**
     * Passed to each request and user-info fetch in this class, alongside the activity and
     * context.
     */
    private ActivityLifecycleProvider lifecycleProvider;
    /**
     * True from the moment either dialog is built until a success handler or the bind button
     * resets it; showUpgradeDialog reads it so a second dialog is not opened on top of the first.
     */
    private boolean showingDialog;
    /*********************constant*******************/
    private static final String TAG = "AccountUpgradeControl";
    /**
     * Preference key under which putPwd, getPwd and clearPwd share the saved password.
     */
    private static final String PWD_KEY = "pwdKey";

    public AccountUpgradeControl(Activity activity, Context context, ActivityLifecycleProvider activityLifecycleProvider)
    {
        this.activity = activity;
        this.context = context;
        this.lifecycleProvider = activityLifecycleProvider;
    }

    public boolean isShowingDialog()
    {
        return showingDialog;
    }

    /**
     * @param context context
     * @param userInfoResultBean userInfoResultBean
     * @param withBackAction withBackAction
     * @return 显示了没
     */
    public boolean showUpgradeDialog(Context context,UserInfoResultBean userInfoResultBean,boolean withBackAction)
    {

        // Starts true so that the already-showing branch, which does nothing, still reports true;
        // every other branch that opens no dialog sets it to false.
        boolean showDialog = true;
        if (showingDialog)
        {// 如果已经有窗口弹开了 就不再显示了
        }
        else if (userInfoResultBean == null)
        {
            showDialog = false;
        }

        else if (!UserInfoBeanControl.needUpgrate(userInfoResultBean))
        {// 并且也途视的要提醒用户升级的账号
            showDialog = false;
        }
        else if (UserInfoBeanControl.isMatch(userInfoResultBean))
        {// 绑定好美家账号弹框
            // 美家帮账号弹框
            showAccountUpdateDialog(userInfoResultBean.getTel(), withBackAction);
        }
        else if (UserInfoBeanControl.isDwtAccount(userInfoResultBean))
        {// 弹 注册顶无听生账号并且完成升级信息
            // isMatch is tested before isDwtAccount, so an account passing both checks gets the
            // update dialog; this branch fills the create request with the password saved by
            // putPwd, read through the context parameter.
            showCreateAndUpgradeDialog(getPwd(context),withBackAction);
        }
        else
        {// 什么也不弹
            showDialog = false;
        }
        // Example: a non-null bean that needs upgrading and passes isMatch opens the update dialog
        // and returns true; a null bean returns false and leaves showingDialog untouched.
        return showDialog;
    }
    /*********************************dataStore*******************************************/

    public static void putPwd(String pwd, Context context)
    {
        // Overwrites any earlier value under the same key; showCreateAndUpgradeDialog later sends
        // it as the upgrade password.
        SharePreferRenceUtil.getInstance(context).putString(PWD_KEY, pwd);
    }

    public static String getPwd(Context context)
    {
        // Returns an empty string when nothing has been saved under the key.
        return SharePreferRenceUtil.getInstance(context).getString(PWD_KEY, "");
    }

    private void clearPwd(Context context)
    {
        // Clearing writes an empty string rather than removing the key, so getPwd afterwards
        // returns the same value as when nothing was saved.
        putPwd("", context);
    }
    /**************************************privateMethod****************************************/
    private void showCreateAndUpgradeDialog(String password, boolean withBackAction)
    {
        // Set before the dialog is built, so a showUpgradeDialog call that arrives while this
        // dialog is open returns early.
        showingDialog = true;
        final AccountCreateAndUpgradeDialog accountCreateAndUpgradeDialog = new AccountCreateAndUpgradeDialog
                (activity);
        // With withBackAction set, back press dismisses the dialog and then forwards the press to
        // the activity's onBackPressed, so the screen is left as well.
        if (withBackAction)
        {// 防止点击返回弹窗消失后回到登录界面，此时需要自己销毁界面回到首页
            accountCreateAndUpgradeDialog.setBackPressRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    accountCreateAndUpgradeDialog.dismiss();
                    activity.onBackPressed();// 再最终的销毁当前的回到同级别的
                }
            });
        }
        accountCreateAndUpgradeDialog.show();

        // The request bean is built once, when the dialog opens, so every click on create resends
        // the password read at that moment, even if putPwd changes it later.
        final UpgradeAutoByDwtTelPostBean bean = new UpgradeAutoByDwtTelPostBean();
        bean.setPassword(password);
        final AccountCreateAndUpgradeDialogModel accountCreateAndUpgradeDialogModel =
                accountCreateAndUpgradeDialog.getAccountCreateAndUpgradeDialogModel();
        accountCreateAndUpgradeDialogModel.createClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Chain: the upgrade request, then saving the returned token, then a fresh
                // user-info fetch whose result drives the success handling; the token is saved in
                // doOnNext, so it is stored before flatMap issues the follow-up request.
                RetroitRequset.getInstance().upgradeAutoByDwtTel(activity, context, lifecycleProvider,
                        bean).
                        doOnNext(new Action1<UpgradeByDwtTelResultBean>()
                        {
                            @Override
                            public void call(UpgradeByDwtTelResultBean tokenResult)
                            {
                                saveToken(tokenResult);
                            }

                            public void saveToken(UpgradeByDwtTelResultBean tokenResult)
                            {
                                LoginSuccess.saveToken(context, tokenResult.getToken());
                            }
                        }).flatMap(new Func1<UpgradeByDwtTelResultBean, Observable<UserInfoResultBean>>()
                {
                    @Override
                    public Observable<UserInfoResultBean> call(UpgradeByDwtTelResultBean
                                                                       upgradeByDwtTelResultBean)
                    {
                        return fetchUserInfo(upgradeByDwtTelResultBean);
                    }

                    public Observable<UserInfoResultBean> fetchUserInfo(UpgradeByDwtTelResultBean
                                                                                upgradeByDwtTelResultBean)
                    {
                        return UserInfoBeanControl.getUserInfo(activity, context, lifecycleProvider);
                    }
                }).subscribe(new SimpleAction()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        handleUserInfo((UserInfoResultBean) o);
                    }

                    public void handleUserInfo(UserInfoResultBean userInfoResultBean)
                    {
                        // Runs once the refreshed user info arrives: closes the dialog, resets
                        // showingDialog so later prompts can open, and empties the saved password
                        // since it has now been used.
                        accountCreateAndUpgradeDialog.dismiss();
                        showingDialog = false;
                        clearPwd(context);
                        UpgradeByDwtTelControl upgradeByDwtTelControl =
                                new UpgradeByDwtTelControl(activity, context);
                        String tel = userInfoResultBean.getTel();
                        // The success dialog shows the telephone number from the refreshed user
                        // info, not anything from the request bean.
                        upgradeByDwtTelControl.alertCreateSuccessDialog(tel);
                        upgradeByDwtTelControl.updateClickListener = new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // 跳到首页
                                LoginSuccess.loginSuccessJump(activity);
                            }
                        };
                    }
                });

            }
        });
        // The second button skips the upgrade request entirely: it closes this dialog, resets the
        // flag and starts BindMjbActivity with a LoginConfig carrying a callback identity URL.
        accountCreateAndUpgradeDialogModel.updateClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            { // 就是登录美家帮去吧,登录成功以后就是绑定成功了
                LoginConfig loginConfig = new LoginConfig();
                loginConfig.setCallbackIdentityUrl("jump.app.example/restartBindMjb");
                accountCreateAndUpgradeDialog.dismiss();
                showingDialog = false;
                BindMjbActivity.start(activity, loginConfig, true);
            }
        });
    }

    private void showAccountUpdateDialog(String tel,boolean withBackAction)
    {
        // Same flag rule as the create dialog: set before the dialog exists and reset only in the
        // success handler below.
        showingDialog = true;
        final AccountUpdateDialog accountUpdateDialog = new AccountUpdateDialog(activity);
        // Same back-press forwarding as in showCreateAndUpgradeDialog.
        if (withBackAction)
        {// 防止点击返回弹窗消失后回到登录界面，此时需要自己销毁界面回到首页
            accountUpdateDialog.setBackPressRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    accountUpdateDialog.dismiss();
                    activity.onBackPressed();// 再最终的销毁当前的回到同级别的
                }
            });
        }
        AccountUpdateDialogModel accountUpdateDialogModel = accountUpdateDialog.getAccountUpdateDialogModel();
        // The number is passed through PhoneUtil.processTel before it is formatted into the
        // content string resource.
        String phoneNum = PhoneUtil.processTel(tel,false);
        // Html.fromHtml turns markup inside the formatted resource string into styled text for the
        // dialog body.
        accountUpdateDialogModel.content.set(Html.fromHtml(context.getString(R.string.dialog_accountupdate_content,
                phoneNum)));
        accountUpdateDialogModel.ensure.set("立即升级");
        accountUpdateDialogModel.tipVisible.set(true);
        accountUpdateDialogModel.backGroundBg.set(R.drawable.dialog_accountupdate_bg);
        accountUpdateDialogModel.instructionVisible.set(true);

        // 绑定好美家账号弹框 点击升级
        accountUpdateDialogModel.updateClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The statistics event is logged on every click, before the request starts,
                // whether or not the upgrade then succeeds.
                DwtEventStatisticsUtil.onEvent(activity, "dwtclickBtnUpgradeSoon");
                // onExceptionResumeNext replaces an Exception from autoUpgrade with an empty
                // AutoUpgradeResultBean, so user info is still fetched; the refreshed info, not
                // the upgrade response, decides whether the upgrade worked.
                RetroitRequset.getInstance().autoUpgrade(activity,
                        context,
                        lifecycleProvider).
                        onExceptionResumeNext(Observable.just(new AutoUpgradeResultBean())).flatMap(new Func1<AutoUpgradeResultBean, Observable<UserInfoResultBean>>()
                {
                    @Override
                    public Observable<UserInfoResultBean> call(AutoUpgradeResultBean autoUpgradeResultBean)
                    {
                        return fetchUserInfo(autoUpgradeResultBean);
                    }

                    public Observable<UserInfoResultBean> fetchUserInfo(AutoUpgradeResultBean autoUpgradeResultBean)
                    {
                        return UserInfoBeanControl.getUserInfo(activity, context, lifecycleProvider);
                    }
                }).subscribe(new SimpleAction()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        handleUserInfo((UserInfoResultBean) o);
                    }

                    public void handleUserInfo(UserInfoResultBean
                                                       userInfoResultBean)
                    {
                        // If the account still needs upgrading, the handler does nothing: for
                        // example, a failed autoUpgrade resumes with an empty bean, the refetched
                        // info still needs an upgrade, and the dialog stays open with
                        // showingDialog true so the user can press again.
                        if (!UserInfoBeanControl.needUpgrate(userInfoResultBean))
                        {// 不再需要升级 说明升级成功
                            accountUpdateDialog.dismiss();
                            showingDialog = false;
                            clearPwd(context);
                            UpgradeByDwtTelControl upgradeByDwtTelControl =
                                    new UpgradeByDwtTelControl(activity, context);
                            String tel = userInfoResultBean.getTel();
                            // Uses alertUpgradeSuccessDialog, where the create path uses
                            // alertCreateSuccessDialog; the listener assigned next makes its
                            // button jump to the home screen.
                            upgradeByDwtTelControl.alertUpgradeSuccessDialog(tel);
                            upgradeByDwtTelControl.updateClickListener = new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    // 跳到首页
                                    LoginSuccess.loginSuccessJump(activity);
                                }
                            };
                        }
                    }
                });
            }
        });
        // Unlike the create dialog, this one is shown only after its content and click listener
        // are in place.
        accountUpdateDialog.show();
    }
}
