/*
 * Shows the account-security screen: the user's phone number plus rows for changing the phone,
 * resetting the password and cancelling the account. initAllData creates the UserEventManager and
 * fills the views. onClick, onActivityResult and onDestroy all hand their work to that manager, so
 * they depend on initAllData having run first. onNewIntent reruns initView, so a reused instance
 * shows the current phone number again.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.manager.UserEventManager;
import com.cytevan.core.business_center.utils.UserDataUtil;

public class AccountSafeActivity extends BusinessBaseActivity implements View.OnClickListener{

    private TextView mTvMobileNum, mTvPw, mTvPwTitle;
    private RelativeLayout mRlSettingMobileNum, mRlSettingPassword, mRlSettingCancelAccount;
    UserEventManager userEventManager;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing instance of this
     * screen instead of stacking a second copy; if that instance receives the intent, onNewIntent
     * refreshes it.
     */
    public static void goActivity(Activity activity){
        BaseActivity.startGoActivity(activity, new Intent(activity, AccountSafeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.accountsafe_activity;
    }

    @Override
    public void findViewByIds() {
        mTvMobileNum = findViewById(R.id.tv_setting_mobilenum);
        mRlSettingMobileNum = findViewById(R.id.rl_setting_mobilenum);
        mRlSettingPassword = findViewById(R.id.rl_setting_password);
        mRlSettingCancelAccount = findViewById(R.id.rl_setting_cancel_account);
        mTvPw = findViewById(R.id.tv_setting_pw);
        mTvPwTitle = findViewById(R.id.tv_setting_pw_title);
    }

    @Override
    public void initAllData() {
        // The null guard keeps one manager for the life of the activity even if initAllData runs
        // more than once.
        if (userEventManager == null){
            userEventManager = new UserEventManager(this.mActivity);
        }

        // Registers this screen with the app-wide BusinessApp instance, next to its login and join
        // activities.
        BusinessApp.getInstance().addLoginOrJoinActivity(this);

        initView();
    }

    private void initView(){
        getSupportActionBar().setTitle("账号安全");
        mTvPwTitle.setText("密码");
        mTvPw.setText("重置密码");
        // The number is read from the cached user data on every call, so rerunning initView shows
        // a changed number.
        mTvMobileNum.setText(UserDataUtil.getInstance().getUserData().getPhone());
        mRlSettingMobileNum.setVisibility(View.VISIBLE);
        mRlSettingPassword.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        mRlSettingMobileNum.setOnClickListener(this);
        mRlSettingPassword.setOnClickListener(this);
        mRlSettingCancelAccount.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on unfiltered and super is not called; matching requestCode to
        // the flow that started it is left to UserEventManager.
        userEventManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_setting_mobilenum) {
            userEventManager.settingMobilenum();
        } else if (id == R.id.rl_setting_password) {
            // The password reset gets the number shown in mTvMobileNum, which initView copied from
            // the cached user data.
            userEventManager.settingPassword(mTvMobileNum.getText().toString());
        } else if (id == R.id.rl_setting_cancel_account) {
            CancelAccountActivity.goActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initAllData ever created the
        // manager.
        if(userEventManager != null) {userEventManager.onDestroy();}
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
    }
}
