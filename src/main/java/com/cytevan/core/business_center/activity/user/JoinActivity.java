/*
 * Registration screen that collects a phone number and password and then requests a verification
 * code. initAllData logs page entry, relabels the submit button and registers the screen in the
 * app's login/join list. initListener makes the agreement phrase in the terms text a tappable,
 * colored link, and resolves the UserManagerEvent from the "event" extra or creates a new one. It
 * then sets up the form so that a submit fills that event and sends it to UserManager. The country
 * picker uses request code 0, and its result updates the form.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.SelectCountryCodeActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.manager.base.UserManager;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.widgets.InputPhoneAndPasswordView;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 注册页面
 *
 */
public class JoinActivity extends BusinessBaseActivity {
    private static final String PAGENAME = "注册页";

    @BindView(R2.id.tv_user_agreement) TextView tvUserAgreement;
    @BindView(R2.id.v_input_phone_password) InputPhoneAndPasswordView inputPhoneAndPasswordView;

    /**
     * Comes from the caller's "event" extra when present, otherwise it is new; each submit
     * overwrites its phone and password fields.
     */
    UserManagerEvent userManagerEvent;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.join_activity_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("注册");

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                .action("enter")
                .build());

        inputPhoneAndPasswordView.setTvSubmitText("注册");

        //将当前注册activity添加到集合中
        BusinessApp.getInstance().addLoginOrJoinActivity(this);
    }

    /**
     * Applies the click span and the color over the characters from start up to end, and uses
     * LinkMovementMethod so the span gets taps. The TextView's own focus, click and long-click
     * handling are turned off.
     */
    private void setClickableSpanForTextView(ClickableSpan clickableSpan, String agreementText, int start, int end) {
        SpannableString ss = new SpannableString(agreementText);
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.blue_5c7099)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvUserAgreement.setText(ss);
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserAgreement.setFocusable(false);
        tvUserAgreement.setClickable(false);
        tvUserAgreement.setLongClickable(false);
    }


    @Override
    public void initListener() {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    // Opens the URL from the online config key "mjb_protocol", falling back to the
                    // built-in address, through the "openurl/" route.
                    RouteProxy.goActivity(mActivity, "openurl/" + OnlineConfigUtil.getParams(mActivity, "mjb_protocol", "https://m.shop.example/h5page/2342.html"));
                }
            }
        };

        String agreementText = getResources().getString(R.string.user_agreement);
        // For example, if the phrase is found at index 10, the link covers indices 10 to 13, its
        // four characters. If it is not found, the whole text becomes the link.
        int start = agreementText.indexOf("用户协议");
        int end = start + 4;
        if (start == -1) {
            start = 0;
            end = agreementText.length();
        }

        setClickableSpanForTextView(clickableSpan, agreementText, start, end);

        // A new event is created when the extra is absent or null, so the submit listener never
        // reads a null field.
        if (getIntent().hasExtra("event") && getIntent().getSerializableExtra("event") != null) {
            userManagerEvent = (UserManagerEvent) getIntent().getSerializableExtra("event");
        } else {
            userManagerEvent = new UserManagerEvent();
        }

        inputPhoneAndPasswordView.setOnSubmitListener(new InputPhoneAndPasswordView.OnSubmitListener() {
            @Override
            public void onSubmit(String phoneNumber, String password, String countryCode) {
                // Writes into the same event object each time, so a repeated submit replaces the
                // previous phone and password.
                userManagerEvent.phone = countryCode + " " + phoneNumber;
                userManagerEvent.password = password;
                // Sends the request first; the tap is logged after UserManager has been called.
                UserManager.eventGetVerifyCode(mActivity, inputPhoneAndPasswordView.tvSubmit, userManagerEvent);

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                        .action("点击注册")
                        .build());
            }

            @Override
            public void selectCountryCode() {
                SelectCountryCodeActivity.goActivity(mActivity, 0);
            }
        });
    }

    public static void goActivity(Activity activity, UserManagerEvent userManagerEvent) {
        // The event is passed as a Serializable extra under "event" and read back in initListener.
        BaseActivity.startGoActivity(activity, new Intent(activity, JoinActivity.class).putExtra("event", userManagerEvent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the one used for the country picker, is handled; any other result
        // is ignored.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                if (inputPhoneAndPasswordView != null) {
                    inputPhoneAndPasswordView.setCountryCode(data.getStringExtra("countryName"), data.getStringExtra("countryCode"));
                }

            }
        }
    }

}
