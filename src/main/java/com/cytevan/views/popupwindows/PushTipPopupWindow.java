/*
 * Shows a full-screen, half-transparent popup asking the user to turn on push notifications, and
 * logs page-hit events on entry, on exit and for each button. show() displays it only on KitKat or
 * later, when push permission is missing and the stored preference is not false; otherwise it
 * calls the finish listener at once. Each button dismisses the window and then calls the finish
 * listener. The decline button also stores false under the preference key, so later show() calls
 * skip the popup.
 */
package com.cytevan.views.popupwindows;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XPermissionUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class PushTipPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private static final String PAGE_NAME = "开启推送引导页";
    View mMenuView;
    Activity mActivity;
    /**
     * Holds the caller's finish listener set through setOnFinishListener; the window's own dismiss
     * callback is this class itself.
     */
    OnDismissListener onDismissListener;
    /**
     * Preference key that controls whether the prompt may appear; show() reads it with true as the
     * default when it is absent.
     */
    final static String PUSH_DIALOG_KEY = "push_dialog_762";

    public PushTipPopupWindow(Activity context) {
        this.mActivity = context;
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_push_tip_popup, null);

        initPopup();
        initListener();
    }

    private void initListener() {
        // Registering this class as the dismiss listener logs the "out" event on every dismissal,
        // including ones not caused by a button.
        setOnDismissListener(this);

        mMenuView.findViewById(R.id.tv_to_open_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickToOpenButtonOnPushPopwindow");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击马上开启").isOutpoint("1").build());
                try {
                    // Opens the application details settings screen for the package in the URI. A
                    // missing activity is caught, so the popup still dismisses.
                    Uri uri = Uri.parse("package:com.cytevan.activity");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dismiss();

                // The finish listener is optional, so it is called only when one has been set.
                if(onDismissListener != null){
                    onDismissListener.onDismiss();
                }
            }
        });

        mMenuView.findViewById(R.id.tv_not_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击暂时不").isOutpoint("1").build());
                XSharePreferencesUtil.put(PUSH_DIALOG_KEY, false);
                dismiss();

                if(onDismissListener != null){
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    private void initPopup() {
        setContentView(mMenuView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches do not dismiss the popup, and focusable lets it receive key input.
        setOutsideTouchable(false);
        setFocusable(true);

        setAnimationStyle(com.cytevan.job.R.style.AnimFade);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
    }

    @Override
    public void onDismiss() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
    }

    /**
     * Returns this for chaining, e.g. new PushTipPopupWindow(a).setOnFinishListener(l).show().
     */
    public PushTipPopupWindow setOnFinishListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        // The stored value is cast to Boolean, so the key must hold a boolean. The conditions are
        // evaluated left to right and stop at the first false one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !XPermissionUtil.checkPushPermission(mActivity) &&
                (Boolean) XSharePreferencesUtil.get(PUSH_DIALOG_KEY, true)) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
            showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        } else {
            // When the popup is skipped, the finish listener is called immediately, so callers
            // continue the same way as after a button press.
            if(onDismissListener != null){
                onDismissListener.onDismiss();
            }
        }
    }


}
