/*
 * Screen manager for the Dwt binding variant of the login screen. Rendering changes the base login
 * model's visibility flags. Login chains the upgradeByDwtTel request into a user-info fetch with
 * flatMap. A one-element array holds the upgrade result so the final subscriber can store it in
 * UpgradeByDwtTelControl and jump onward only after user info arrives. Auth login results are
 * ignored here.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.bean.UpgradeByDwtTelResultBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.bean.WxEntryResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.control.SmsCodeSceneControl;
import com.velvovex.r2.control.UpgradeByDwtTelControl;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.LoginSuccess;

import rx.Observable;
import rx.functions.Func1;

public class BindDwtShopViewManager extends BaseLoginViewManager
{
    private static final String logTag = "BindDwtShopViewManager";

    public BindDwtShopViewManager(LoginView view)
    {
        super(view);
    }

    @Override
    public void renderShopKeeperView(final Activity activity,
            final Context context)
    {
        // The base rendering runs first, so the flags set below override whatever it set.
        super.renderShopKeeperView(activity, context);
        mLoginModel.showAuthLoginBtn.set(false);
        mLoginModel.showForgetPwdBtn.set(true);
        mLoginModel.showRegisterBtn.set(false);
        mLoginModel.showOnlyDwtLogo.set(true);
        mLoginModel.showOnlyMjbLogo.set(false);
    }

    @Override
    protected void preResetPwd(Activity activity, Context context)
    {
        // Writes 2 into the shared static scene. LoginViewManager writes 0 and
        // BindMjbLoginViewManager writes 1, so the value comes from whichever manager ran
        // preResetPwd last.
        SmsCodeSceneControl.scene = 2;
    }

    /**
     * Left empty, so an auth result delivered to this manager starts no request.
     */
    @Override
    protected void wxAuthLoginSubscribe(Activity activity, Context context, WxEntryResultBean bean)
    {

    }

    @Override
    protected void login(final Activity activity, final Context context,
            String tel, final String password)
    {
        // The anonymous flatMap function can capture only final locals, so this one-element array
        // carries the upgrade result from flatMap to the subscriber.
        final UpgradeByDwtTelResultBean[] result
                = new UpgradeByDwtTelResultBean[1];
        RetroitRequset.getInstance()
                .upgradeByDwtTel(activity, context, activityLifecycleProvider,
                        tel, password)
                .flatMap(new Func1<UpgradeByDwtTelResultBean, Observable<UserInfoResultBean>>()
                {
                    @Override
                    public Observable<UserInfoResultBean> call(
                            UpgradeByDwtTelResultBean upgradeByDwtTelResultBean)
                    {
                        // Saved before the user-info request. If either request errors, Rx never
                        // calls onNext, so the static field below keeps its previous value.
                        result[0] = upgradeByDwtTelResultBean;
                        return UserInfoBeanControl
                                .getUserInfo(activity,
                                        context, activityLifecycleProvider);
                    }
                }).subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object o)
            {
                UserInfoResultBean bean = (UserInfoResultBean) o;
                // The upgrade result is published only once user info has also loaded.
                UpgradeByDwtTelControl.mUpgradeByDwtTelResultBean = result[0];
                LoginSuccess.loginSuccessJump(activity);
            }
        });
    }
}
