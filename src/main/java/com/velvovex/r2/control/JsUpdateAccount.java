/*
 * Requests the latest user info through UserInfoBeanControl.getUserInfo, using the hosting web
 * view activity. It subscribes so that the request runs, and onNext only writes a log line.
 */
package com.velvovex.r2.control;

import android.util.Log;

import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.rx.SimpleAction;

/**
 * 用于主动请求一次最新的用户信息
 */

public class JsUpdateAccount
{
    private static final String TAG = "JsUpdateAccount";
    private WebViewBaseActivity activity;
    public JsUpdateAccount(WebViewBaseActivity activity){
        this.activity = activity;
    }
    public void updateAccount(){
        // The activity fills both the first and the third argument, with its application context
        // in between.
        UserInfoBeanControl.getUserInfo(activity, activity.getApplicationContext(), activity).
                subscribe(new SimpleAction<UserInfoResultBean>()
                {
                    @Override
                    public void onNext(UserInfoResultBean userInfoResultBean)
                    {
                        handleUserInfo(userInfoResultBean);
                    }

                    public void handleUserInfo(UserInfoResultBean userInfoResultBean)
                    {
                        // Only logs; no field of the returned bean is read here.
                        Log.i(TAG, "updateAccount onNext");
                    }
                });
    }
}
