/*
 * Verification-code step of a user flow that carries a serializable UserManagerEvent from screen
 * to screen. initAllData reads the event from the extra named event and registers this activity
 * with BusinessApp's login-or-join list. It also hooks InputVerificationCodeView: submitting
 * writes the typed code into the event and passes it to UserManager.eventHandleVerifyCode. The
 * resend action calls UserManager.getVerifyCode with the event's phone and usage. Each action
 * sends a page-hit event, and the widget's own onDestroy runs when the screen is destroyed.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.manager.base.UserManager;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.InputVerificationCodeView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 填写验证码页
 */

public class InputCodeStyle1Activity extends BusinessBaseActivity {
    private static final String PAGENAME = "填写验证码页";
    @BindView(R.id.v_input_phone_password)
    InputVerificationCodeView inputVerificationCodeView;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.input_code_stytle_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle(R.string.inputcode_title);
        // The enter hit is sent once, when data is set up, not on every resume.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("enter").build());
        BusinessApp.getInstance().addLoginOrJoinActivity(this);
        // The event must be present in the extra, as goActivity supplies it; without it, event is
        // null and submit, resend and setNoitc all throw.
        final UserManagerEvent event = (UserManagerEvent) getIntent().getSerializableExtra("event");
        inputVerificationCodeView.setTvSubmitText(getString(R.string.next));
        inputVerificationCodeView.setOnSubmitListener(new InputVerificationCodeView.OnSubmitListener() {
            @Override
            public void onSubmit(String s) {
                // The code goes into the same event object that already holds phone and usage, and
                // the submit view is also passed to UserManager.
                event.verification_code = s;
                UserManager.eventHandleVerifyCode(mActivity, inputVerificationCodeView.tvSubmit, event);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击提交").build());
            }

            @Override
            public void onRecode() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击重新获取").build());
                // Both callbacks are empty, so this screen shows nothing itself when a resend
                // succeeds or fails.
                UserManager.getVerifyCode(mActivity, event.phone, event.usage, new UserManager.UserManagerCallbackHttpCallback() {
                    @Override
                    public void onFailCallback(int responseCode) {
                    }

                    @Override
                    public void onSuccessCallback(String data) {

                    }
                }, null);
            }
        });
        inputVerificationCodeView.setNoitc(event.phone);
    }

    @Override
    public void initListener() {

    }

    /**
     * The screen is started without a request code, so no result is returned to the caller.
     */
    public static void goActivity(Activity activity, UserManagerEvent userManagerEvent) {
        Intent intent = new Intent(activity, InputCodeStyle1Activity.class);
        intent.putExtra("event", userManagerEvent);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before the view field was bound.
        if (inputVerificationCodeView != null) {
            inputVerificationCodeView.onDestroy();
        }
    }
}
