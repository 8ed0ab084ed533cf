/*
 * Last step of account cancellation. It reads the UserManagerEvent passed by goActivity and, when
 * the user submits, sends the event's verification code to UserDataSource.putCancel. A successful
 * call logs the user out and opens the main screen by its intent action before closing this one.
 * tvCancel simply closes the screen.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.UserDataSource;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XToastUtil;

import rx.functions.Action1;

/**
 * 描述:确认注销Activity
 */
public class ConfirmCancelAccountActivity extends BusinessBaseActivity implements View.OnClickListener {

    /**
     * Read from the "event" extra in initAllData; onClick uses its verification_code, so the
     * screen needs that extra before it can submit.
     */
    private UserManagerEvent userManagerEvent;

    public static void goActivity(Activity context, UserManagerEvent event) {
        // The event is passed as a Serializable extra under "event", the same key that initAllData
        // reads.
        Intent intent = new Intent(context, ConfirmCancelAccountActivity.class)
                .putExtra("event", event)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseActivity.startGoActivity(context, intent);
    }

    @Override
    public void findViewByIds() {
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("注销账号");
        userManagerEvent = (UserManagerEvent) getIntent().getSerializableExtra("event");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            finish();
        } else if (id == R.id.tvSubmit) {
            // On success: toast, log out, then open the main screen. On error the screen stays open
            // with a toast: the server's own message (RxRetrofit shows it), else a failure notice.
            subscriptions.add(UserDataSource.Factory.get().putCancel(userManagerEvent.verification_code)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void vo) {
                            XToastUtil.showToast("账号已注销");
                            submitCancelAccount();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!(throwable instanceof RxThrowable)) XToastUtil.showToast("注销失败");
                        }
                    }));
        }
    }

    private void submitCancelAccount() {
        // The session is cleared before the main screen is started.
        UserDataUtil.getInstance().loginOut();
        try {
            // The main screen is addressed by the action string "MainFragmentTabActivity", not by
            // class.
            Intent intent = new Intent("MainFragmentTabActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_confirm_cancel_account;
    }

}
