/*
 * Collects a phone number, prefixed with the selected country code, and asks UserManager to send a
 * verification code for it. initAllData registers the activity in the app's login/join list and
 * creates a UserEventManager. Depending on the "register" extra, it either removes the manager's
 * callback or sets it to phone-check mode, and it starts with the submit view disabled. A text
 * watcher then turns submit on or off as the number is typed. The country picker reports back
 * through onActivityResult with request code 0 and updates the labels that submit reads, and
 * onDestroy releases the manager.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class InputPhoneActivity extends BusinessBaseActivity {

    @BindView(R2.id.et_input_phone) EditText etInputPhone;
    @BindView(R2.id.rl_input_country_code) RelativeLayout rlCountryCode;
    @BindView(R2.id.tv_input_country_name) TextView tvCountryName;
    @BindView(R2.id.tv_input_country_code) TextView tvCountryCode;
    @BindView(R2.id.tv_click) TextView tvClick;

    /**
     * Created in initAllData and destroyed and nulled in onDestroy, so it is only non-null between
     * those two calls.
     */
    UserEventManager userEventManager;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.input_phone_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("请填写手机号");

        // Adds this screen to the application's collection of login and join activities, as the
        // other sign-up screens do.
        BusinessApp.getInstance().addLoginOrJoinActivity(this);

        // The null check keeps an existing manager if initAllData runs again, instead of creating
        // a second one.
        if (userEventManager == null) {
            userEventManager = new UserEventManager(mActivity);
        }

        // The extra defaults to false, so a launch without it takes the removeUserEventCallback
        // branch rather than check-phone mode.
        if (! getIntent().getBooleanExtra("register", false)) {
            userEventManager.removeUserEventCallback();
        } else {
            userEventManager.setActionType(UserEventManager.ActionType.checkPhone);
        }

        // Submit starts disabled; after this, only the text watcher below enables it.
        setViewEnable(tvClick, false);
    }

    @Override
    public void initListener() {
        rlCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the value onActivityResult checks for before it reads the
                // chosen country.
                SelectCountryCodeActivity.goActivity(mActivity, 0);
            }
        });
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManagerEvent userManagerEvent = new UserManagerEvent();
                // The code label and the typed digits are joined with one space; for example, "+1"
                // and "5550100" give "+1 5550100".
                userManagerEvent.phone = tvCountryCode.getText().toString() + " " + etInputPhone.getText().toString();

                UserManager.eventGetVerifyCode(mActivity, tvClick, userManagerEvent);
            }
        });

        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With the "+86" label, submit is enabled only for input that starts with "1" and
                // is exactly 11 characters long; a 10-character number stays disabled, and the
                // 11th digit enables it.
                if (tvCountryCode.getText().equals("+86")) {
                    if (! etInputPhone.getText().toString().startsWith("1")) {
                        setViewEnable(tvClick, false);
                    } else {
                        if (etInputPhone.length() == 11) {
                            setViewEnable(tvClick, true);
                        } else {
                            setViewEnable(tvClick, false);
                        }
                    }
                } else {
                    // Under any other code, every edit enables submit, even one that leaves the
                    // field empty.
                    setViewEnable(tvClick, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public static void goActivity(Activity activity, boolean register) {
        // The boolean becomes the "register" extra, which initAllData reads to choose the
        // manager's mode.
        BaseActivity.startGoActivity(activity, new Intent(activity, InputPhoneActivity.class).putExtra("register", register));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                // Prefixing "" turns a missing extra into the text "null" rather than passing null
                // to setText. The enabled state of submit is not rechecked here; it only updates
                // on the next edit of the number.
                tvCountryCode.setText("" + data.getStringExtra("countryCode"));
                tvCountryName.setText("" + data.getStringExtra("countryName"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userEventManager != null) {
            // Setting the field to null after onDestroy prevents a second teardown of the same
            // manager.
            userEventManager.onDestroy();
            userEventManager = null;
        }
    }
}
