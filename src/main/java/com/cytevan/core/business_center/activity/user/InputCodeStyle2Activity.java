/*
 * Verification-code step that carries a serializable UserManagerEvent between screens. It works
 * like InputCodeStyle1Activity but sets a fixed title and a fixed submit label, and shows the
 * phone through setTvPhone. On submit, the typed code is stored in the event and handed to
 * UserManager.eventHandleVerifyCode. Resending calls UserManager.getVerifyCode with the event's
 * phone and usage. Each action records a page-hit event, and the widget's onDestroy runs when the
 * screen is destroyed.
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

public class InputCodeStyle2Activity extends BusinessBaseActivity {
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
        getSupportActionBar().setTitle("填写验证码");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("enter").build());
        BusinessApp.getInstance().addLoginOrJoinActivity(this);
        // The event must be in the extra named event, as goActivity supplies it; a missing extra
        // makes the listeners and setTvPhone throw.
        final UserManagerEvent event = (UserManagerEvent) getIntent().getSerializableExtra("event");
        inputVerificationCodeView.setTvSubmitText("提交");
        inputVerificationCodeView.setOnSubmitListener(new InputVerificationCodeView.OnSubmitListener() {
            @Override
            public void onSubmit(String s) {
                // The typed code is written into the shared event so that phone, usage and code
                // reach UserManager together.
                event.verification_code = s;
                UserManager.eventHandleVerifyCode(mActivity, inputVerificationCodeView.tvSubmit, event);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击提交").build());
            }

            @Override
            public void onRecode() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击重新获取").build());
                // With both callbacks empty, the result of a resend is not shown by this screen.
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
        inputVerificationCodeView.setTvPhone(event.phone);
    }

    @Override
    public void initListener() {

    }

    /**
     * The screen is started without a request code, so no result comes back to the caller.
     */
    public static void goActivity(Activity activity, UserManagerEvent userManagerEvent) {
        Intent intent = new Intent(activity, InputCodeStyle2Activity.class);
        intent.putExtra("event", userManagerEvent);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before binding filled the field.
        if (inputVerificationCodeView != null) {
            inputVerificationCodeView.onDestroy();
        }
    }
}
