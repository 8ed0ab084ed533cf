/*
 * Shows or hides a view at once at full opacity, then fades it out after a delay and sets it GONE.
 * A single animator held by the singleton serves every view, and any call made while that animator
 * is started is ignored, so only one fade runs at a time.
 */
package com.cytevan.core.support.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画Util类
 */
public class XAnimUtil {

    private static XAnimUtil instance;

    private XAnimUtil () {

    }

    public static XAnimUtil getInstance () {

        // Takes the lock on every call, and the instance is created at most once.
        synchronized (XAnimUtil.class) {
            if(instance == null) {
                instance = new XAnimUtil();
            }
        }

        return instance;

    }


    /**
     * Null when no fade is pending. The end listener sets it back to null.
     */
    private ObjectAnimator animator = null;


    public void hideViewSmoothly (View view ) {
        alphaViewSmoothly(view,false);
    }

    public void showViewSmoothly(View view){
        alphaViewSmoothly(view, true);
    }



    /**
     * Timing: the fade starts 2000 ms after the call and runs for 800 ms, so the view becomes GONE
     * about 2800 ms after the call.
     */
    public void alphaViewSmoothly(final View view, final boolean visible){

        // isStarted is already true during the start delay, so a call made within the whole 2.8 s
        // window changes nothing.
        if (animator != null && animator.isStarted()) {
            return;
        }

        view.setVisibility(visible?View.VISIBLE : View.GONE);
        view.setAlpha(1);

        if (animator == null) {
            // The animator and its end listener keep the view and the visible flag of this call
            // until the fade ends; the next call then builds a new one.
            animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    animator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animator.cancel();
        animator.setDuration(800);
        animator.setStartDelay(2000);
        animator.start();
    }

}
