/*
 * Abstract base for full-screen dimmed popups whose content slides in from the bottom on show and
 * out on dismiss. A subclass must call initView with an anchor view and its content view before
 * show(). initView stores both views and configures the window. On API 23 and above, the content
 * is wrapped in a FrameLayout padded by the status and navigation bar heights, and clipping is
 * turned off. This lets the dim cover the whole screen while the content stays between the bars.
 */
package com.cytevan.core.business_center.widgets.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XScreenUtil;

public abstract class BasePopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private View parentView;

    protected BasePopupWindow(Activity context) {
        this.context = context;
    }

    /**
     * Calls PopupWindow.dismiss directly, skipping the animated override so the end of the exit
     * animation does not start it again.
     */
    private void dismissInternal() {
        super.dismiss();
    }

    private void initPopup() {
        //设置弹出窗体的View
        this.setContentView(wrapContentView(contentView));
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体外部不可点击
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        //设置键盘弹出方式
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.AnimFade);
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        this.setBackgroundDrawable(dw);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Turning clipping off lets the window extend under the system bars.
            this.setClippingEnabled(false);
        }
    }

    private View wrapContentView(View contentView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FrameLayout warpView = new FrameLayout(context);
            warpView.setPadding(0, XScreenUtil.getStatusHeight(), 0,
                    XScreenUtil.getNavigationBarHeight());
            warpView.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return warpView;
        } else {
            return contentView;
        }
    }

    @Override
    public void dismiss() {
        // If initView has not run, there is nothing to animate, so the popup closes at once.
        if (contentView != null) {
            Animation exit = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissInternal();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The window closes only when the exit animation ends. Calling dismiss again during
            // the animation restarts it.
            contentView.startAnimation(exit);
        } else {
            dismissInternal();
        }
    }

    protected void initView(View parentView, View contentView) {
        this.contentView = contentView;
        this.parentView = parentView;
        initPopup();
    }

    /**
     * initView must have run first, because both contentView and parentView are used here.
     */
    public void show() {
        // 进入动画
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        contentView.startAnimation(animIn);
        super.showAtLocation(parentView, Gravity.CLIP_VERTICAL, 0, 0);
    }
}
