/*
 * Form screen that starts account cancellation: tapping tvGoOn passes the signed-in user's phone
 * to UserEventManager.cancelAccount. Activity results and teardown are forwarded to that same
 * manager.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.manager.UserEventManager;
import com.cytevan.core.business_center.utils.UserDataUtil;

/**
 * 描述:注销账号表单页面
 */
public class CancelAccountActivity extends BusinessBaseActivity implements View.OnClickListener {

    /**
     * Created in initAllData and used by onClick and onActivityResult, so both of those rely on
     * initAllData having run first.
     */
    UserEventManager userEventManager;

    public static void goActivity(Activity context) {
        Intent intent = new Intent(context, CancelAccountActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseActivity.startGoActivity(context, intent);
    }

    @Override
    public void findViewByIds() {
        findViewById(R.id.tvGoOn).setOnClickListener(this);
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("注销账号");
        if (userEventManager == null) {
            userEventManager = new UserEventManager(mActivity);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from screens the manager opened are passed straight back to it.
        userEventManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGoOn) {
            userEventManager.cancelAccount(UserDataUtil.getInstance().getUserData().getPhone());
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initAllData created the manager.
        if (userEventManager != null) {
            userEventManager.onDestroy();
        }
    }
}
