/*
 * Routes to a re-login target through JumpManager, passing the LoginConfig as the jump bean's
 * parcelable.
 */
package com.velvovex.r2.control;

import android.app.Activity;

import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.jump.JumpBean;
import com.velvovex.r2.jump.JumpManager;
import com.velvovex.r2.util.StringTools;

/**
 * 用于登录啊之类的
 */

public class ReloginUrlControl
{
    /**
     * A one-shot override of the jump URL: each startNewIntent call uses it and then resets it to
     * null, so a value set here affects only the next call.
     */
    public static String urlIdentity;

    /**
     * 启动需要重新登录的intent
     */
    public static void startNewIntent(Activity activity, LoginConfig loginConfig)
    {
        // When unset or empty, the built-in restart-login identity is used.
        if (StringTools.isEmpty(urlIdentity))
        {
            urlIdentity = "jump.app.example/restartLogin";
        }
        JumpBean jumpBean = new JumpBean();
        jumpBean.setUrl(urlIdentity);
        jumpBean.setParcelable(loginConfig);
        JumpManager.getInstance().consumeJumpInfo(activity, activity.getApplicationContext(), jumpBean);
        urlIdentity = null;
    }
}
