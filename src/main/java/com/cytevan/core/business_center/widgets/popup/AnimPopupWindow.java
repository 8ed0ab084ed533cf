package com.cytevan.core.business_center.widgets.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.annotation.AnimRes;
import androidx.annotation.LayoutRes;

/**
 * A full-screen popup over a dimmed window whose content (menuView, inflated from layoutId) comes
 * in and goes out with the given animations. Subclasses find their views in initView() and fill
 * them in initData(); both run while the popup is being built.
 */
public abstract class AnimPopupWindow extends PopupWindow {

    protected Activity activity;
    protected View menuView;

    public AnimPopupWindow(Activity activity, @LayoutRes int layoutId) {
        super(activity);
        this.activity = activity;
        this.menuView = LayoutInflater.from(activity).inflate(layoutId, null);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x7f000000));
        initView();
        initData();
    }

    public abstract void initView();

    public abstract void initData();

    /** Shows the popup at the bottom of the activity, its content entering with animRes. */
    public void show(@AnimRes int animRes) {
        if (activity.isFinishing()) {
            return;
        }
        menuView.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Closes the popup once its content has left with animRes. */
    public void dismiss(@AnimRes int animRes) {
        if (!isShowing()) {
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(activity, animRes);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        menuView.startAnimation(exit);
    }

    private void dismissNow() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
