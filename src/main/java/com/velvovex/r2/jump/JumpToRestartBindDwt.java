/*
 * Handles urls starting with JumpManager.JUMPURL_ROOT plus "/restartBindDwt" by opening
 * BindDwtShopActivity. The bean's payload is cast to LoginConfig, or null is passed when there is
 * none, and true is returned once the activity has been started.
 */
package com.velvovex.r2.jump;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.activity.BindDwtShopActivity;
import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.util.StringTools;

public class JumpToRestartBindDwt extends JumpInterface {

    public static final String identifyUrl = JumpManager.JUMPURL_ROOT + "/restartBindDwt";

    @Override
    public boolean consumeJump(Activity activity, Context context, JumpBean jumpBean) {
        LoginConfig loginConfig = null;
        if (jumpBean.getParcelable() != null) {
            loginConfig = (LoginConfig) jumpBean.getParcelable();
        }
        BindDwtShopActivity.startNewIntent(activity, loginConfig);
        return true;
    }

    @Override
    public boolean intercept(Activity activity, Context context, JumpBean jumpBean) {
        // Prefix match, so "jump.app.example/restartBindDwt?from=x" is claimed too; the url is
        // checked with StringTools.isNotEmpty before startsWith runs on it.
        return StringTools.isNotEmpty(jumpBean.getUrl()) && jumpBean.getUrl().startsWith(identifyUrl);
    }
}
