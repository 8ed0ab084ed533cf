/*
 * Last step of a password reset. The user types a new password for the phone carried in a
 * UserManagerEvent, and the button sends it with UserManager.eventResetPassword. initAllData sets
 * the title, registers the activity with BusinessApp's login-or-join list and disables the button.
 * initListener reads the event from the extra named event, attaches the click handler, and adds a
 * text watcher that enables the button only while the length is 6 to 20. It then shows the phone.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.manager.base.UserManager;

public class InputNewPasswordActivity extends BusinessBaseActivity {
    @BindView(R.id.tv_click)
    TextView tvClick;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.input_new_password_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("设置新密码");
        BusinessApp.getInstance().addLoginOrJoinActivity(this);
        // The button starts disabled because an empty field is below the 6-character minimum.
        setViewEnable(tvClick, false);
    }

    @Override
    public void initListener() {
        // The event must come through the extra, as goActivity supplies it; without it, the
        // setText call at the end of this method throws.
        final UserManagerEvent event = (UserManagerEvent) getIntent().getSerializableExtra("event");
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is read when the button is clicked and stored in the shared event,
                // which already holds the phone.
                event.password = etPassword.getText().toString();
                UserManager.eventResetPassword(mActivity, tvClick, event);
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The bounds are inclusive: 5 characters disable the button, 6 and 20 enable it,
                // and 21 disables it. The check runs on every edit, so pasting or deleting updates
                // the button at once.
                if (etPassword.length() >= 6 && etPassword.length() <= 20) {
                    setViewEnable(tvClick, true);
                } else {
                    setViewEnable(tvClick, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvPhone.setText(event.phone);
    }

    public static void goActivity(Activity activity, UserManagerEvent userManagerEvent) {
        Intent intent = new Intent(activity, InputNewPasswordActivity.class);
        intent.putExtra("event", userManagerEvent);
        BaseActivity.startGoActivity(activity, intent);
    }
}
