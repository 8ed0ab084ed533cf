/*
 * Confirmation dialog for rating an assignment. It starts from a given rating, lets the user
 * adjust it on a RatingBar, and reports the final whole-number rating or a cancel to the listener.
 * The tip text is reformatted on every rating change, so it always shows the value that confirm
 * would send. create builds the standard centered, cancelable instance.
 */
package com.cytevan.education.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytevan.education.R;

public class AssignmentRatingConfirmDialog extends Dialog {

    private RatingBar ratingBar;
    private TextView tvTips;
    private TextView tvConfirm;
    private TextView tvCancel;

    /**
     * Rating sent on confirm. It is seeded by the constructor and overwritten on each RatingBar
     * change, so it tracks the bar's last value.
     */
    private int mRating;

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick(int rating);

        void onCancelButtonClick();
    }


    public AssignmentRatingConfirmDialog(@NonNull Context context, int themeResId, int rating, final OnConfirmButtonClickListener listener) {
        super(context, themeResId);

        mRating = rating;
        // Inflated without a parent because setContentView at the end of the constructor attaches
        // it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_rating_confirm, null, false);

        ratingBar = (RatingBar) contentView.findViewById(R.id.rb_rating);
        tvTips = (TextView) contentView.findViewById(R.id.tv_tips);
        tvTips.setText(String.format("确定给该作业%s分评价?", mRating));

        ratingBar.setRating(mRating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is truncated, so a half-star bar value of 3.5 confirms as 3.
                mRating = (int) rating;
                tvTips.setText(String.format("确定给该作业%s分评价?", mRating));
            }
        });

        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog still dismisses on either button.
                if (listener != null) {
                    listener.onConfirmButtonClick(mRating);
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelButtonClick();
                }
                dismiss();
            }
        });

        setContentView(contentView);
    }

    /**
     * Only the two buttons call the listener; dismissing by back press or an outside touch calls
     * neither callback.
     */
    public static Dialog create(Context context, int rating, OnConfirmButtonClickListener listener) {
        AssignmentRatingConfirmDialog dialog = new AssignmentRatingConfirmDialog(context, com.cytevan.core.support.R.style.SimpleDialog, rating, listener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
