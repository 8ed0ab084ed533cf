/*
 * Asks the user to confirm deleting a review, in a centred dialog with confirm and cancel buttons.
 * Each button reports its choice to the optional listener and then dismisses the dialog. The
 * create method applies the simple dialog style and centres the window. It also lets back presses
 * and outside touches cancel the dialog; neither of those calls the listener.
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

import com.cytevan.education.R;

public class ReviewDeleteConfirmDialog extends Dialog {
    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick();
        void onCancelButtonClick();
    }

    public ReviewDeleteConfirmDialog(@NonNull Context context, int themeResId, OnConfirmButtonClickListener clickListener) {
        super(context, themeResId);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_review_delete_confirm, null);

        TextView confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the dialog still closes either way.
                if(clickListener != null) {
                    clickListener.onConfirmButtonClick();
                }
                ReviewDeleteConfirmDialog.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null) {
                    clickListener.onCancelButtonClick();
                }
                ReviewDeleteConfirmDialog.this.dismiss();
            }
        });

        setContentView(contentView);
    }

    /**
     * The return type is Dialog, so callers get no access to the subclass; closing by back press
     * or an outside touch bypasses both listener callbacks.
     */
    public static Dialog create(Context context, OnConfirmButtonClickListener clickListener) {
        Dialog dialog = new ReviewDeleteConfirmDialog(context, com.cytevan.core.support.R.style.SimpleDialog, clickListener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
