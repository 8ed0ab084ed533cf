/*
 * A simple dialog whose content is an inflated layout with a close icon and a confirm label. Every
 * constructor calls init, so the content and handlers are set however the dialog is built; create
 * builds it with a fixed dialog style for the given Activity. Both controls only dismiss it, so
 * the dialog reports no choice to its caller.
 */
package com.cytevan.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorroro.im.R;

public class CloseProductRecommendDialog extends Dialog{
    public CloseProductRecommendDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public static CloseProductRecommendDialog create(Activity activity){
        return new CloseProductRecommendDialog(activity,R.style.SimpleDialog);
    }

    /**
     * Runs from each constructor after super, so getContext is already available for inflating.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(com.cytevan.activity.R.layout.dialog_close_product_recommend, null);
        setContentView(view);
        ImageView ivClose = view.findViewById(com.cytevan.svideo.R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvConfirm = view.findViewById(com.cytevan.job.R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CloseProductRecommendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CloseProductRecommendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }
}
