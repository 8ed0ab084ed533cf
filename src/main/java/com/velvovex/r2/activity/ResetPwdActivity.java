/*
 * Password reset screen on BaseModifyPwdActivity. It reads a ResetPassConfig from the intent and
 * hands it to the ResetPwdViewManager it supplies.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velvovex.r2.activityconfig.ResetPassConfig;
import com.velvovex.r2.layout.ResetPassWordView;
import com.velvovex.r2.layoutcontrol.BaseModifyPwdViewManager;
import com.velvovex.r2.layoutcontrol.ResetPwdViewManager;

public class ResetPwdActivity extends BaseModifyPwdActivity
{
    private ResetPassConfig resetPassConfig;

    public static void start(Activity from, ResetPassConfig resetPassConfig)
    {
        start(from, resetPassConfig, ResetPwdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Parsed before super.onCreate, so the config is already set if the base class builds its
        // view manager during its own onCreate.
        resetPassConfig = (ResetPassConfig) parseConfig(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Gives the manager the parsed config. If this ran before onCreate's assignment, the config
     * would be null.
     */
    @Override
    protected BaseModifyPwdViewManager obtainViewManager(ResetPassWordView rootView)
    {
        ResetPwdViewManager modifyPwdViewManager = new ResetPwdViewManager(rootView);
        modifyPwdViewManager.setResetPassConfig(resetPassConfig);
        return modifyPwdViewManager;
    }

}
