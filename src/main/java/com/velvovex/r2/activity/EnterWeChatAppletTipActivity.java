/*
 * Shows a tip screen with a fixed title. Each time the screen resumes, it passes the pending
 * upgrade result held statically in UpgradeByDwtTelControl to a dialog and then clears it.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovex.r2.R;
import com.velvovex.r2.control.UpgradeByDwtTelControl;
import com.velvovex.r2.util.StatusBarCompat;

/**
 * 我是店员提示界面
 */
public class EnterWeChatAppletTipActivity extends DwtBaseActivity {
    private static final String TITLE = "我是店员";

    public static void start(Activity from) {
        Intent intent = new Intent(from, EnterWeChatAppletTipActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_wechatapplet);
        setTitle(TITLE);
        StatusBarCompat.compat(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new UpgradeByDwtTelControl(this, getApplicationContext()).alertDialog(UpgradeByDwtTelControl.mUpgradeByDwtTelResultBean);
        // Cleared after use so the same result is not handed over again on the next resume.
        UpgradeByDwtTelControl.mUpgradeByDwtTelResultBean = null;

    }


}
