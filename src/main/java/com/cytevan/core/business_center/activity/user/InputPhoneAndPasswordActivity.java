/*
 * Shows a phone-and-password form for binding a phone number and requests a verification code when
 * it is submitted. On setup, it logs page entry, puts its UserEventManager into bind-phone mode
 * with the skip flag set, and relabels the form's submit button. The form's listener sends the
 * combined phone string and the password to UserManager, or opens the country picker with request
 * code 0, whose result is written back into the form. The home button is handled as a skip, which
 * logs the event and closes the screen.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import butterknife.BindView;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.SelectCountryCodeActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.manager.UserEventManager;
import com.cytevan.core.business_center.manager.base.UserManager;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.InputPhoneAndPasswordView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class InputPhoneAndPasswordActivity extends BusinessBaseActivity {
    /**
     * Page label attached to every tracker event recorded by this screen.
     */
    private static final String PAGENAME = "绑定手机页";

    @BindView(R2.id.v_input_phone_password) InputPhoneAndPasswordView inputPhoneAndPasswordView;

    UserEventManager userEventManager;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.input_phone_password_main_activity;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("绑定手机号");

        // Page entry is recorded twice, once as a page hit and once as a named event, before any
        // input.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                .action("enter")
                .build());

        EventStatisticsUtil.onUMEvent("enterCanSkipBindPhonePage");

        BusinessApp.getInstance().addLoginOrJoinActivity(this);

        if (userEventManager == null) {
            userEventManager = new UserEventManager(mActivity);
        }

        // This screen always uses bind-phone mode, with skipPhone set to true.
        userEventManager.setActionType(UserEventManager.ActionType.bingPhone);
        userEventManager.setSkipPhone(true);

        inputPhoneAndPasswordView.setTvSubmitText("下一步");
    }

    @Override
    public void initListener() {
        inputPhoneAndPasswordView.setOnSubmitListener(new InputPhoneAndPasswordView.OnSubmitListener() {
            @Override
            public void onSubmit(String phoneNumber, String password, String countryCode) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                        .action("点击下一步")
                        .build());

                UserManagerEvent userManagerEvent = new UserManagerEvent();
                // Uses the same format of country code, one space, then number, that the other
                // phone screens send.
                userManagerEvent.phone = countryCode + " " + phoneNumber;
                userManagerEvent.password = password;

                // The form's submit view is handed to UserManager together with the event.
                UserManager.eventGetVerifyCode(mActivity, inputPhoneAndPasswordView.tvSubmit, userManagerEvent);
            }

            @Override
            public void selectCountryCode() {
                SelectCountryCodeActivity.goActivity(mActivity, 0);
            }
        });
    }

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, InputPhoneAndPasswordActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                // The view is checked for null because unbind sets this field to null.
                if (inputPhoneAndPasswordView != null) {
                    inputPhoneAndPasswordView.setCountryCode(data.getStringExtra("countryName"), data.getStringExtra("countryCode"));
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userEventManager != null) {
            userEventManager.onDestroy();
            userEventManager = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button counts as skipping: it logs two tracking events and then finishes
        // the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                EventStatisticsUtil.onUMEvent("clickSkipOnBindPhonePage");

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                        .action("点击跳过")
                        .build());

                finish();

                break;
        }
        // Returns false for every item, including home after finish has been called.
        return false;
    }
}
