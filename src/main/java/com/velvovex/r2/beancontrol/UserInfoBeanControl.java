/*
 * Fetches user info and classifies it by upgrade flag. getUserInfo adds a step that saves each
 * result through LoginSuccess before subscribers receive it. The static checks each compare
 * getUpgradeFlag with a fixed value: needUpgrate is true for any flag but 1, and isMatch,
 * isDwtAccount and isMjbAccount test for 2, 3 and 4.
 */
package com.velvovex.r2.beancontrol;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.util.LoginSuccess;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.functions.Action1;

public class UserInfoBeanControl
{
    private static final String logTag = "UserInfoControl";

    public static Observable<UserInfoResultBean> getUserInfo(final Activity activity, final Context applicationcontext, ActivityLifecycleProvider activityProvider)
    {
        // doOnNext runs the save for each emitted item in the stream, so it happens only once the
        // returned Observable is subscribed.
        return RetroitRequset.getInstance().getUserInfo(activity, applicationcontext, activityProvider).doOnNext(new Action1<UserInfoResultBean>()
        {
            @Override
            public void call(UserInfoResultBean userInfoResultBean)
            {
                saveLoginInfo(userInfoResultBean);
            }

            public void saveLoginInfo(UserInfoResultBean userInfoResultBean)
            {
                System.currentTimeMillis();
                LoginSuccess.loginInfoHandle(userInfoResultBean, applicationcontext);
            }
        });
    }

    /**
     * Any flag other than 1 counts, including the 2, 3 and 4 tested below; flag 3, for example,
     * makes both this and isDwtAccount true.
     */
    public static boolean needUpgrate(UserInfoResultBean userInfoResultBean)
    {
        if (userInfoResultBean.getUpgradeFlag() != 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isMjbAccount(UserInfoResultBean userInfoResultBean)
    {
        if (userInfoResultBean.getUpgradeFlag() == 4)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isDwtAccount(UserInfoResultBean userInfoResultBean)
    {
        if (userInfoResultBean.getUpgradeFlag() == 3)
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    public static boolean isMatch(UserInfoResultBean userInfoResultBean)
    {
        return userInfoResultBean.getUpgradeFlag() == 2;
    }
}
