/*
 * Asks the user to confirm attendance for a period. It shows the school name, the period name
 * followed by "课程", and the period title. Confirm notifies the optional listener and then
 * dismisses; cancel only dismisses. The create method applies the simple dialog style, centres the
 * window, and allows closing by back press or an outside touch.
 */
package com.cytevan.education.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.education.R;

/**
 * 考勤确认弹窗
 */
public class SignInPeriodConfirmDialog extends Dialog {
    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick();
    }

    /**
     * period is read right away for its name and title, so it must be non-null when the dialog is
     * built.
     */
    public SignInPeriodConfirmDialog(@NonNull Context context, int themeResId, String school, PeriodModel period, OnConfirmButtonClickListener clickListener) {
        super(context, themeResId);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_period_confirm, null);

        TextView confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView schoolView = (TextView) contentView.findViewById(R.id.tv_lesson_title);
        TextView periodNameView = (TextView) contentView.findViewById(R.id.tv_period_name);
        TextView periodTitleView = (TextView) contentView.findViewById(R.id.tv_period_title);

        schoolView.setText(school);
        periodNameView.setText(period.getName() + "课程");
        periodTitleView.setText(period.getTitle());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the dialog still closes after confirm.
                if(clickListener != null) {
                    clickListener.onConfirmButtonClick();
                }
                SignInPeriodConfirmDialog.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener interface has only a confirm callback, so cancelling, a back press
                // and an outside touch all close the dialog without notifying anyone.
                SignInPeriodConfirmDialog.this.dismiss();
            }
        });

        setContentView(contentView);
    }

    /**
     * Returns a plain Dialog, already centred and cancelable, ready for the caller to show.
     */
    public static Dialog create(Context context, String school, PeriodModel period, OnConfirmButtonClickListener clickListener) {
        Dialog dialog = new SignInPeriodConfirmDialog(context, com.cytevan.core.support.R.style.SimpleDialog, school, period, clickListener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
