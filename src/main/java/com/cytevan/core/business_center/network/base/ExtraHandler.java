/*
 * Turns a response's extra into UI. handle may be called from any thread and reposts itself to the
 * main looper. There it shows the tooltip, then at most one of toast or alert.
 */
package com.cytevan.core.business_center.network.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cytevan.core.business_center.dialog.ExtraAlertDialogActivity;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.models.ExtraModel;
import com.cytevan.core.business_center.widgets.MJBToast;
import com.cytevan.core.business_center.widgets.popup.AlertPopup;
import com.cytevan.core.business_center.widgets.window.TooltipWindowView;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * Shows what the server sends in a response's extra, on the main thread: the tooltip, then the
 * toast, or else the alert (a popup when it has an icon, a dialog activity otherwise) over the top
 * activity.
 */
public final class ExtraHandler {

    /**
     * Created eagerly, so every caller shares the one main-thread Handler.
     */
    private static final ExtraHandler INSTANCE = new ExtraHandler();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExtraHandler getInstance() {
        return INSTANCE;
    }

    private ExtraHandler() {
    }

    public void handle(final ExtraModel extra) {
        if (extra == null) {
            return;
        }
        // UI work must run on the main thread. The same extra is posted there and this call
        // returns, so the code below only ever runs on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handle(extra);
                }
            });
            return;
        }
        TooltipWindowView.tryShowTooltip(extra.tooltip);
        // A toast wins: when the extra has both a toast and an alert, the alert is not shown.
        if (extra.toast != null) {
            MJBToast.showToast(extra.getToast().getTitle(), extra.getToast().getIcon());
        } else if (extra.alert != null) {
            Activity activity = XActivityManager.getInstance().getTopActivity();
            // Without a live top activity the alert is dropped, not queued.
            if (activity != null && !activity.isFinishing()) {
                if (!XTextUtil.isEmpty(extra.getAlert().getIcon())) {
                    new AlertPopup(activity, extra.getAlert()).show();
                } else {
                    ExtraAlertDialogActivity.goActivity(activity, extra.getAlert());
                }
            }
        }
    }
}
