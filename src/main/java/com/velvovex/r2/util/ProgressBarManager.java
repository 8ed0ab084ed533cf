/*
 * Shows one global waiting dialog holding a spinner. Each new panel first dismisses the old one
 * and becomes the static current dialog. dismissProgressBar clears that reference before
 * dismissing. A back-key cancel clears the reference only if it still points at that dialog, then
 * calls the optional listener. The static field has no locking, so calls belong on the main thread
 * that creates the dialogs.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.ProgressBar;

/**
 * 全局唯一的等待面板：同一时间只显示一个，新的替换旧的
 */
public class ProgressBarManager {
    private static final String TAG = "ProgressBarManager";
    private static Dialog progressDialog;

    /**
     * 面板被用户关闭（返回键）时回调
     */
    public interface OnProgressCloseListener {
        void onClose();
    }

    public static void loadWaitPanel(Activity activity, boolean cancelable) {
        loadWaitPanel(activity, cancelable, null);
    }

    /**
     * @param cancelable 返回键能否关闭面板
     * @param listener   面板被用户关闭时回调，可以为 null
     */
    public static void loadWaitPanel(Activity activity, boolean cancelable, final OnProgressCloseListener listener) {
        // A finishing activity cannot host a new window, so nothing is shown and the old panel
        // stays.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressBar();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // This check keeps a late cancel of a replaced dialog from clearing the newer one.
                if (progressDialog == dialogInterface) {
                    progressDialog = null;
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        progressDialog = dialog;
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "loadWaitPanel: ", e);
            // show can throw when the activity's window is gone; dropping the reference makes
            // later dismiss calls ignore that dialog.
            progressDialog = null;
        }
    }

    public static void dismissProgressBar() {
        Dialog dialog = progressDialog;
        // Cleared before dismissing, so the field is reset even if dismiss throws.
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "dismissProgressBar: ", e);
            }
        }
    }
}
