package com.cytevan.education.view.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cytevan.education.R;

/**
 * A warning over the live room with a title, a message and one button that closes it; the caller
 * decides what its dismissal does.
 */
public class LiveWarningDialog {

    public static Dialog createDialog(Activity activity, String title, String message) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        View contentView = View.inflate(activity, R.layout.dialog_live_warning, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(message);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }
}
