package com.cytevan.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * UnionPay's test page, built in code: a trade number (tn) typed in is paid through the
 * subclass's doStartUnionPayPlugin in the control's test mode ("01"), and the "pay_result" the
 * control returns is shown. The subclass fills the guide text.
 */
public abstract class UnionTestActivity extends Activity {

    /** UnionPay's test environment; "00" is the live one. */
    private static final String MODE_TEST = "01";

    private EditText tnEdit;
    private TextView resultText;

    public abstract void doStartUnionPayPlugin(Activity activityInstance, String tn, String mode);

    public abstract void updateTextView(TextView txtTn);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView guideText = new TextView(this);
        updateTextView(guideText);
        layout.addView(guideText);
        tnEdit = new EditText(this);
        tnEdit.setHint("交易流水号(tn)");
        layout.addView(tnEdit);
        Button payButton = new Button(this);
        payButton.setText("银联支付");
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tn = tnEdit.getText().toString().trim();
                if (tn.length() == 0) {
                    resultText.setText("请输入交易流水号");
                } else {
                    doStartUnionPayPlugin(UnionTestActivity.this, tn, MODE_TEST);
                }
            }
        });
        layout.addView(payButton);
        resultText = new TextView(this);
        layout.addView(resultText);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getExtras() == null) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            resultText.setText("支付成功");
        } else if ("fail".equalsIgnoreCase(result)) {
            resultText.setText("支付失败");
        } else if ("cancel".equalsIgnoreCase(result)) {
            resultText.setText("用户取消了支付");
        }
    }
}
