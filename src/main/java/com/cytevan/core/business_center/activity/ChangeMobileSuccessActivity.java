/*
 * Confirms a changed mobile number. goActivity puts the number into the start intent, initAllData
 * reads it back into the label, and the done button returns RESULT_OK to the screen that started
 * it. initAllData and initListener use the views that findViewByIds looks up.
 */
package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * Confirms a changed mobile number: shows the new number, and "完成" closes the screen.
 */
public class ChangeMobileSuccessActivity extends BusinessBaseActivity {

    /**
     * The one extra key, written by goActivity and read by initAllData.
     */
    private static final String KEY_PHONE = "phone";

    public static void goActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, ChangeMobileSuccessActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        BaseActivity.startGoActivity(activity, intent);
    }

    private TextView tvPhone;
    private TextView tvDone;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_change_mobile_success;
    }

    @Override
    public void findViewByIds() {
        tvPhone = findViewById(R.id.tvPhone);
        tvDone = findViewById(R.id.tvDone);
    }

    @Override
    public void initAllData() {
        setTitle("修改手机号");
        String phone = getIntent().getStringExtra(KEY_PHONE);
        // The label is built from the intent extra each time the data is set up.
        tvPhone.setText("新手机号：" + XTextUtil.isEmpty(phone, ""));
    }

    @Override
    public void initListener() {
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK tells the caller the change was confirmed; leaving with back gives the
                // platform's default RESULT_CANCELED instead.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
