package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ZBar QR scanner screen (com.zbar.lib, not served; a camera device): shows the
 * caller's title and description and that no camera scanner is available here. Leaving it answers
 * RESULT_CANCELED, so no "QR_CODE" result is ever made up.
 */
public class CaptureActivity extends Activity {

    private static final String EXTRA_DESC = "desc";
    private static final String EXTRA_TITLE = "title";

    public static void startForResult(Activity activity, int requestCode, String desc, String title) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class)
                .putExtra(EXTRA_DESC, desc).putExtra(EXTRA_TITLE, title), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF000000);
        for (String line : new String[]{title, getIntent().getStringExtra(EXTRA_DESC), "此设备无法使用相机扫码"}) {
            if (line != null) {
                TextView text = new TextView(this);
                text.setText(line);
                text.setTextColor(0xFFFFFFFF);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 16, 0, 16);
                root.addView(text);
            }
        }
        setContentView(root);
    }
}
