/*
 * Screen manager that upgrades an account in one of three ways: by Mjb phone and password, or
 * through auth type 1 or 2 from the existing comments. Each way builds a request body and calls
 * the matching RetroitRequset upgrade method. The resulting UpgradeByDwtTelResultBean then goes to
 * showUpgradeDialog. Closing that dialog fetches user info, finishes every other activity and
 * jumps onward. The telVariable flag, set with setTelVariable before rendering, decides whether
 * the phone field can still be edited.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velvovex.r2.activity.QQLoginActivity;
import com.velvovex.r2.bean.UpgradeByAuthPostBean;
import com.velvovex.r2.bean.UpgradeByDwtTelResultBean;
import com.velvovex.r2.bean.UpgradeByMjbTelPostBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.bean.WxEntryResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.control.AccountUpgradeControl;
import com.velvovex.r2.control.SmsCodeSceneControl;
import com.velvovex.r2.control.UpgradeByDwtTelControl;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.LoginSuccess;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BindMjbLoginViewManager extends BaseLoginViewManager
{
    /**
     * Defaults to false, which makes renderShopKeeperView lock the phone field. It only takes
     * effect if it is set before rendering.
     */
    private boolean telVariable;

    public BindMjbLoginViewManager(LoginView view)
    {
        super(view);
    }

    @Override
    public void renderShopKeeperView(final Activity activity,
            final Context context)
    {
        super.renderShopKeeperView(activity, context);
        mLoginModel.showAuthLoginBtn.set(true);
        mLoginModel.showForgetPwdBtn.set(true);
        mLoginModel.showRegisterBtn.set(false);
        mLoginModel.showOnlyDwtLogo.set(true);
        mLoginModel.showOnlyMjbLogo.set(false);
        // Locks the phone number: it drops the country-prefix click handler, disables the phone
        // input, hides its arrow and moves focus to the password, so only the password can be
        // typed.
        if (!telVariable)
        {
            mLoginModel.prefixPhoneClick.set(null);
            mLoginLayoutBinding.loginLayoutIdPhone.setEnabled(false);
            mLoginLayoutBinding.idArrow.setVisibility(View.GONE);
            mLoginLayoutBinding.loginLayoutIdPassword.requestFocus();
        }
    }

    @Override
    protected void preResetPwd(Activity activity, Context context)
    {
        // Writes 1 into the shared static scene read by the reset-password flow.
        SmsCodeSceneControl.scene = 1;
    }

    @Override
    protected void wxAuthLoginSubscribe(final Activity activity,
            final Context context, WxEntryResultBean bean)
    {
        // Wrapping the auth result in an Observable lets the upgrade request be chained with
        // flatMap into the same save-token-then-dialog pipeline the QQ path uses.
        Observable.just(bean)
                  .flatMap(new Func1<WxEntryResultBean, Observable<UpgradeByDwtTelResultBean>>()
                  {
                      @Override
                      public Observable<UpgradeByDwtTelResultBean> call(
                              WxEntryResultBean wxAuthInfo)
                      {
                          return RetroitRequset
                                  .getInstance()
                                  .upgradeByAuth(activity, context,
                                          activityLifecycleProvider,
                                          buildWxAuthPostBean(wxAuthInfo,
                                                  context));
                      }
                  })
                  .doOnNext(new Action1<UpgradeByDwtTelResultBean>()
                  {
                      @Override
                      public void call(
                              UpgradeByDwtTelResultBean bean)
                      {
                          // The token is saved before the subscriber runs. showUpgradeDialog saves
                          // it again from the same bean, and that second save is what stores it on
                          // the phone path, which has no doOnNext.
                          saveTokenFrom(bean);
                      }

                      public void saveTokenFrom(
                              UpgradeByDwtTelResultBean bean)
                      {
                          LoginSuccess.saveToken(context, bean.getToken());
                      }
                  })
                  .subscribe(new SimpleAction()
                  {
                      @Override
                      public void onNext(Object o)
                      {
                          onUpgraded((UpgradeByDwtTelResultBean) o);
                      }

                      public void onUpgraded(
                              UpgradeByDwtTelResultBean bean)
                      {
                          showUpgradeDialog(activity,
                                  context, bean);
                      }
                  });
    }

    private UpgradeByAuthPostBean buildWxAuthPostBean(
            WxEntryResultBean bean, Context context)
    {
        UpgradeByAuthPostBean authPostBean
                = new UpgradeByAuthPostBean();
        // getPwd returns what LoginViewManager stored with putPwd after a password login had
        // loaded user info.
        authPostBean.setPassword(
                AccountUpgradeControl.getPwd(context));
        // Only the code from the auth entry result is sent. The QQ body sends an access token and
        // openId instead.
        authPostBean.setCode(bean.getCode());
        //1 微信登录
        //2  qq登录
        authPostBean.setAuthType(1);
        return authPostBean;
    }

    @Override
    protected void onQQAuthSuccess(final Activity activity,
            final Context context, QQLoginActivity.QQLoginInfo info)
    {
        RetroitRequset
                .getInstance().upgradeByAuth(activity,
                context, activityLifecycleProvider,
                buildQqAuthPostBean(info, context))
                .doOnNext(new Action1<UpgradeByDwtTelResultBean>()
                {
                    @Override
                    public void call(UpgradeByDwtTelResultBean bean)
                    {
                        saveTokenFrom(bean);
                    }

                    public void saveTokenFrom(
                            UpgradeByDwtTelResultBean bean)
                    {
                        LoginSuccess.saveToken(context, bean.getToken());
                    }
                })
                .subscribe(new SimpleAction()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        onUpgraded((UpgradeByDwtTelResultBean) o);
                    }

                    public void onUpgraded(
                            UpgradeByDwtTelResultBean bean)
                    {
                        showUpgradeDialog(activity,
                                context, bean);
                    }
                });
    }

    private UpgradeByAuthPostBean buildQqAuthPostBean(QQLoginActivity.QQLoginInfo info, Context context)
    {
        UpgradeByAuthPostBean authPostBean
                = new UpgradeByAuthPostBean();
        // The QQ body carries the access token and openId from QQLoginInfo, where the other auth
        // body carries a code.
        authPostBean.setAccessToken(info.getToken());
        //1 微信登录
        //2  qq登录
        authPostBean.setAuthType(2);
        authPostBean.setOpenId(info.getOpenId());
        authPostBean.setPassword(AccountUpgradeControl.getPwd(context));
        return authPostBean;
    }

    @Override
    protected void login(final Activity activity,
            final Context context, String tel, String password)
    {
        // Unlike the auth paths, this body carries the typed phone number and password rather than
        // the stored password.
        UpgradeByMjbTelPostBean bean = new UpgradeByMjbTelPostBean();
        bean.setTel(tel);
        bean.setPassword(password);
        // Requires a country-code bean to be set in the model's observable field. get() returning
        // null would throw here, before any request is sent.
        bean.setCountryCode(mLoginModel.countryCodeBeanObservableField.get().getCountryCode());
        RetroitRequset
                .getInstance().upgradeByMjbTel(activity,
                context, activityLifecycleProvider, bean)
                .subscribe(new SimpleAction()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        // No doOnNext step on this path; the token is saved inside
                        // showUpgradeDialog.
                        onUpgraded((UpgradeByDwtTelResultBean) o);
                    }

                    public void onUpgraded(
                            UpgradeByDwtTelResultBean bean)
                    {
                        showUpgradeDialog(activity, context, bean);
                    }
                });
    }

    private void showUpgradeDialog(final Activity activity,
            final Context context, UpgradeByDwtTelResultBean bean)
    {
        // A new control is made on each call. The steps run in order: show the dialog with the
        // bean, save the token, then attach the close listener.
        UpgradeByDwtTelControl control = new UpgradeByDwtTelControl(activity, context);
        control.alertDialog(bean);
        LoginSuccess.saveToken(context, bean.getToken());
        control.setCloseDialogListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing the dialog starts a fresh user-info request. Nothing else happens on
                // close until that request emits.
                UserInfoBeanControl.getUserInfo(activity,
                        context, activityLifecycleProvider)
                        .subscribe(new SimpleAction()
                        {
                            @Override
                            public void onNext(Object o)
                            {
                                onUserInfoLoaded((UserInfoResultBean) o);
                            }

                            public void onUserInfoLoaded(
                                    UserInfoResultBean bean)
                            {
                                // Clears every other activity, runs the login-success jump from
                                // this one, then finishes this activity too.
                                ActivityManager.getInstance()
                                        .finishAllActivityExceptThis(
                                                activity);
                                LoginSuccess.loginSuccessJump(activity);
                                activity.finish();
                            }
                        });
            }
        });
    }

    /**
     * Must be called before renderShopKeeperView, which reads the flag once.
     */
    public void setTelVariable(boolean telVariable)
    {
        this.telVariable = telVariable;
    }
}
