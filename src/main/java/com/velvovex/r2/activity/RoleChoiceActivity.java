/*
 * Hosts the role-selection screen: creation builds a RoleChoiceView and hands it to a
 * RoleChoiceViewControl, which renders on every resume and receives the forwarded activity and
 * permission results. Each resume also offers two upgrade prompts, one from AccountUpgradeControl
 * using the cached user info and one from UpgradeByDwtTelControl using a static result bean that
 * is cleared right after use. The title bar back button routes to onBackPressed.
 */
package com.velvovex.r2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.control.AccountUpgradeControl;
import com.velvovex.r2.control.UpgradeByDwtTelControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.layout.RoleChoiceView;
import com.velvovex.r2.layoutcontrol.RoleChoiceViewControl;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.StatusBarCompat;

public class RoleChoiceActivity extends DwtBaseActivity
{
    private final String TITLE = "选择身份";
    private RoleChoiceView mRoleChoiceView;
    private RoleChoiceViewControl mRoleChoiceViewControl;
    private AccountUpgradeControl accountUpgradeControl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called before the layout is inflated, so the other activities are dealt with before this
        // screen draws anything.
        ActivityManager.getInstance().finishAllActivityExceptThis(this);
        setContentView(R.layout.activity_rolechoice);
        mRoleChoiceView = (RoleChoiceView) findViewById(R.id.activity_rolechoice_id);
        // The control keeps the view for the activity's lifetime, and the forwarded activity and
        // permission results reach it through this single instance.
        mRoleChoiceViewControl = new RoleChoiceViewControl(mRoleChoiceView);
        StatusBarCompat.compat(this);
        accountUpgradeControl = new AccountUpgradeControl(this, getApplicationContext(), this);
        //以下为父类DwtBaseActivity中通用的用法
        setTitle(TITLE);
        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RoleChoiceActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Rendering runs on each resume rather than once in onCreate, so the view is refreshed
        // when the user returns from another screen.
        mRoleChoiceViewControl.renderView(this, getApplicationContext());
        //展示升级功能
        accountUpgradeControl.showUpgradeDialog(this.getApplicationContext(),
                UserInfoResultDataControl.getInstance(getApplicationContext()).getUserInfoResultBean(), true);
        UpgradeByDwtTelControl control = new UpgradeByDwtTelControl(this, getApplicationContext());
        control.alertDialog(UpgradeByDwtTelControl.mUpgradeByDwtTelResultBean);
        // Clearing the shared static bean after showing it means the next resume passes null, so
        // one stored result yields one prompt.
        UpgradeByDwtTelControl.mUpgradeByDwtTelResultBean=null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mRoleChoiceViewControl.onActivityResult(this, getApplicationContext(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRoleChoiceViewControl.onRequestPermissionsResult(this, getApplicationContext(),
                requestCode, permissions,
                grantResults);
    }

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, RoleChoiceActivity.class));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
