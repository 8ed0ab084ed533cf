/*
 * Shows a brief badge near the top of the screen with a formatted count. The badge fades in, stays
 * visible for a while, fades out and then dismisses itself. The constructor inflates the layout
 * and configures the window once, and callers chain setCount before show. Each show cancels any
 * pending fade-out and dismisses the current window before showing again, so repeated calls
 * restart the timing instead of stacking. On Android M and later the content is wrapped in a
 * padded frame and window clipping is turned off.
 */
package com.cytevan.community.view.popupwindows;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;

public class TimeLineCountPopupWindow extends PopupWindow {

    Activity activity;
    ViewGroup mMenuView;
    TextView tvCount;
    /**
     * Holds the latest fade-out so the next show can cancel it. Cancelling fires
     * onAnimationCancel, which dismisses the window too.
     */
    ObjectAnimator fadeOutAnimator;

    public TimeLineCountPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = (ViewGroup) inflater.inflate(R.layout.timelinecount_popup, null);
        tvCount = mMenuView.findViewById(R.id.iv_timelinecountpopup_text);
        initPopup();
    }

    public TimeLineCountPopupWindow setCount(int count) {
        tvCount.setText(XResourcesUtil.getString(R.string.timeline_text, count));
        return this;
    }

    public void show() {
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        // showAtLocation does nothing while the popup is already showing, so it is dismissed first
        // to let the new count appear.
        dismiss();
        // Anchored to the activity's content view at the top edge, pushed down by the dp135
        // dimension.
        super.showAtLocation((View) activity.getWindow().findViewById(android.R.id.content), Gravity.TOP, 0, (int) XResourcesUtil.getDimension(R.dimen.dp135));

        ObjectAnimator.ofFloat(tvCount, "alpha", 0f, 1f)
                .setDuration(300).start();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvCount, "alpha", 1f, 0f);
        fadeOutAnimator = animator;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (activity == null || activity.isFinishing()) return;
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (activity == null || activity.isFinishing()) return;
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        // Fade-in takes 300 ms. With this 2000 ms delay the text stays fully visible for about
        // 1700 ms before the 300 ms fade-out, about 2.3 s in all.
        animator.setStartDelay(2000);
        animator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initPopup() {
        this.setContentView(wrapContentView(mMenuView));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.AnimFade);
        // Alpha zero gives a transparent background.
        ColorDrawable dw = new ColorDrawable(0x000000);
        this.setBackgroundDrawable(dw);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setClippingEnabled(false);
        }
    }

    private View wrapContentView(View mMenuView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout layout = new FrameLayout(activity);
            // Padding the top by the status bar height and the bottom by the navigation bar height
            // keeps the badge clear of the system bars, since clipping is off on the same
            // versions.
            layout.setPadding(0, XScreenUtil.getStatusHeight(), 0, XScreenUtil.getNavigationBarHeight());
            layout.addView(mMenuView, layoutParams);
            mMenuView = layout;
        }
        return mMenuView;
    }

}
