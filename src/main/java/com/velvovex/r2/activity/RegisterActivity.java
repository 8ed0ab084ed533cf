/*
 * Registration form screen. start sets the shared SMS code usage to 2 and sends a RegisterConfig
 * in the intent. onCreate builds a RegisterViewManager from the layout's view, gives it the config
 * and this activity as its lifecycle provider, sets the title and renders it. Activity results are
 * passed on to that manager.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovex.r2.R;
import com.velvovex.r2.activityconfig.RegisterConfig;
import com.velvovex.r2.control.SmsCodeUsageControl;
import com.velvovex.r2.layout.RegisterView;
import com.velvovex.r2.layoutcontrol.RegisterViewManager;
import com.velvovex.r2.util.StatusBarCompat;

public class RegisterActivity extends DwtBaseActivity
{
    private RegisterView mRegisterView;
    private RegisterViewManager mRegisterViewManager;

    private static final String TITLE = "注册";
    private static final String CONFIGKEY = "CONFIGKEY";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Bundle bundle = getIntent().getExtras();
        // No null check on the extras, so this screen expects to be opened through start.
        RegisterConfig config = bundle.getParcelable(CONFIGKEY);
        mRegisterView = (RegisterView) findViewById(R.id.activity_register_id);
        mRegisterViewManager = new RegisterViewManager(mRegisterView);
        mRegisterViewManager.setRegisterConfig(config);
        // Passes this activity as the manager's lifecycle provider.
        mRegisterViewManager.setActivityLifecycleProvider(this);
        setTitle(TITLE);
        mRegisterViewManager.renderShopKeeperView(this, getApplicationContext());
        // Applied after the content view and rendering are in place.
        StatusBarCompat.compat(this);
    }

    public static void start(Activity from, RegisterConfig config)
    {
        // The static usage value is set before the intent is sent, so it is already 2 when this
        // screen is created.
        SmsCodeUsageControl.usage = 2;
        Intent intent = new Intent(from, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY, config);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager gets every result along with this activity and the application context.
        mRegisterViewManager.onActivityResult(this, getApplicationContext(), requestCode, resultCode, data);
    }

}
