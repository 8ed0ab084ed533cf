/*
 * Checks for an app update off the main thread and, when one is needed, shows a full-screen dimmed
 * popup with the update log, an update button and a cancel button. The static check methods create
 * an UpdateProxy, run its check on the io scheduler and get the result on the main thread. There
 * the popup is built on the host activity or, if that activity is finishing, on the top activity
 * from XActivityManager. The popup reuses the proxy that did the check to arrange or ignore the
 * update. A forced update hides the cancel button and consumes the back key without closing the
 * popup.
 */
package com.cytevan.core.business_center.widgets.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.update.UpdateProxy;
import com.cytevan.update.model.UpdatableInfo;
import com.cytevan.update.utils.PackageUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpdatePopupWindow extends PopupWindow implements View.OnKeyListener {

    private CompositeSubscription compositeSubscription;

    private View layoutContent;
    private TextView tvUpdateLog;
    private ImageView ivPopupCancel;
    private UpdatableInfo updatableInfo;
    private boolean isForceUpdate;
    private UpdateProxy updateProxy;

    @SuppressLint("InflateParams")
    public UpdatePopupWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // When no inflater is available the constructor stops early, leaving the content view and
        // all widgets null.
        if (inflater == null) {
            return;
        }
        layoutContent = inflater.inflate(R.layout.alert_update_popup, null);
        ImageView ivUpdateImage = (ImageView) layoutContent.findViewById(R.id.iv_update_popup_image);
        // The header image is set here from a bitmap loaded through XResourcesUtil.
        ivUpdateImage.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.update_bg));
        initPopup();
        tvUpdateLog = (TextView) layoutContent.findViewById(R.id.iv_update_popup_content);
        ivPopupCancel = (ImageView) layoutContent.findViewById(R.id.iv_update_popup_cancel);
        setOnListener();

        TextView btnUpdate = (TextView) layoutContent.findViewById(R.id.iv_update_popup_update);
        if (PackageUtil.isYYBInstalled(context)) {
            btnUpdate.setText("省流量更新");
        }
        // Default proxy; checkUpdateInner replaces it with the proxy that performed the check.
        updateProxy = new UpdateProxy(context);
    }

    /**
     * Skips updates the user has ignored and shows no toast when nothing is needed.
     */
    public static void checkUpdate(Activity hostActivity) {
        checkUpdateInner(hostActivity, false, true);
    }

    /**
     * Shows the popup even for ignored updates, and can toast when no update is needed.
     */
    public static void checkUpdateNewest(Activity hostActivity, final boolean showNotNeededTip) {
        checkUpdateInner(hostActivity, showNotNeededTip, false);
    }

    private static void checkUpdateInner(final Activity hostActivity, final boolean showNotNeededTip, final boolean ignoreIgnored) {
        final UpdateProxy proxy = new UpdateProxy(hostActivity);
        proxy.check()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(new RxSubscriber<UpdatableInfo>() {
                    @Override
                    public void onNext(UpdatableInfo info) {
                        //使用最新的可用Activity来显示弹框
                        Activity activity = hostActivity;
                        // The host may have finished while the check ran, so the current top
                        // activity is used instead.
                        if (activity == null || activity.isFinishing()) {
                            activity = XActivityManager.getInstance().getTopActivity();
                        }

                        if (activity != null && !activity.isFinishing()) {
                            if (info.isNeeded()) {
                                // In this mode an update the user dismissed earlier is not offered
                                // again, and the method returns before unsubscribing.
                                if (ignoreIgnored && info.isIgnore()) {
                                    return;
                                }
                                UpdatePopupWindow updatePopupWindow = new UpdatePopupWindow(activity);
                                updatePopupWindow.updatableInfo = info;
                                // The popup's buttons call arrange and ignore on this same proxy
                                // that produced the info.
                                updatePopupWindow.updateProxy = proxy;
                                updatePopupWindow.setUpdateLog(info.getUpdateLog());
                                // Must run before showAtLocation so the focus and key settings
                                // apply to the shown window.
                                if (info.isForceUpdate()) {//强制更新
                                    updatePopupWindow.forceUpdate();
                                }
                                updatePopupWindow.showAtLocation((View) activity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                            } else if (showNotNeededTip) {
                                XToastUtil.showToast(R.string.not_need_upgrad);
                            }

                            // Reached only when a usable activity was found, after either the
                            // popup or the toast.
                            unsubscribe();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        XLogUtil.log().e("check update error!");
                        unsubscribe();
                    }
                });
    }

    /**
     * Called on the popup built in checkUpdateInner, which requires the constructor to have
     * inflated the layout, since ivPopupCancel and layoutContent are used here.
     */
    private void forceUpdate() {
        isForceUpdate = true;
        ivPopupCancel.setVisibility(View.GONE);
        //设置响应返回键
        layoutContent.setFocusable(true);
        layoutContent.setFocusableInTouchMode(false);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // Back presses then reach onKey, which keeps the popup open while isForceUpdate is set.
        layoutContent.setOnKeyListener(this);
    }


    private void initPopup() {
        this.setContentView(layoutContent);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);
        // ARGB colour with alpha 0x7f, about half-opaque black, dimming the activity behind.
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        this.setBackgroundDrawable(dw);
    }

    private void setOnListener() {

        layoutContent.findViewById(R.id.iv_update_popup_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onUMEvent("clickUpdateButton");
                // Hands the update info to the proxy before closing; updatableInfo is set by
                // checkUpdateInner, not by the constructor.
                updateProxy.arrange(updatableInfo);
                UpdatePopupWindow.this.dismiss();
            }
        });
        ivPopupCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onUMEvent("closeUpdatePopwindow");
                //忽略 before dismiss
                updateProxy.ignore(updatableInfo);
                UpdatePopupWindow.this.dismiss();
            }
        });

    }

    private void setUpdateLog(CharSequence updateLog) {

        // Keeps the layout's default text when the log is empty, or when the view was never
        // inflated.
        if (tvUpdateLog != null && !TextUtils.isEmpty(updateLog)) {
            tvUpdateLog.setText(updateLog);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Unsubscribes any work registered through getCompositeSubscription when the popup closes.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

    @NonNull
    public CompositeSubscription getCompositeSubscription() {
        // Created lazily, so callers always get a non-null container.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }

        return compositeSubscription;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //点back键手动处理
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down of back is handled; returning true consumes it, so the key-up and
            // other keys fall through with false.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!isForceUpdate) {
                    dismiss();
                }
                return true;
            }
        }
        return false;
    }
}
