/*
 * Plays the entry animation on the shop claim completion screen. The congrats, success and
 * description texts are made visible. Each then fades from transparent to opaque while shrinking
 * from three times its size to normal. All nine animations start together and last half of
 * activity.delayMillis.
 */
package com.cytevan.activity;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class ShopClaimAutherAnimationTask implements Runnable {

    final ShopClaimAutherCompleteActivity activity;

    ShopClaimAutherAnimationTask(ShopClaimAutherCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The views are made visible before animating; since each alpha animation starts at 0,
        // they still appear to fade in.
        activity.congratsText.setVisibility(View.VISIBLE);
        activity.successText.setVisibility(View.VISIBLE);
        activity.descriptionText.setVisibility(View.VISIBLE);

        // 出场动画
        ObjectAnimator.ofFloat(activity.congratsText, "alpha", 0f, 1f).setDuration(activity.delayMillis/2).start();
        // scaleX and scaleY use the same values, so each text shrinks evenly from 3x; with
        // delayMillis 2000, each animation lasts 1000 ms.
        ObjectAnimator.ofFloat(activity.congratsText, "scaleX", 3f, 1f).setDuration(activity.delayMillis/2).start();
        ObjectAnimator.ofFloat(activity.congratsText, "scaleY", 3f, 1f).setDuration(activity.delayMillis/2).start();
        ObjectAnimator.ofFloat(activity.successText, "alpha", 0f, 1f).setDuration(activity.delayMillis/2).start();
        ObjectAnimator.ofFloat(activity.successText, "scaleX", 3f, 1f).setDuration(activity.delayMillis/2).start();
        ObjectAnimator.ofFloat(activity.successText, "scaleY", 3f, 1f).setDuration(activity.delayMillis/2).start();
        ObjectAnimator.ofFloat(activity.descriptionText, "alpha", 0f, 1f).setDuration(activity.delayMillis/2).start();
        ObjectAnimator.ofFloat(activity.descriptionText, "scaleX", 3f, 1f).setDuration(activity.delayMillis/2).start();
        ObjectAnimator.ofFloat(activity.descriptionText, "scaleY", 3f, 1f).setDuration(activity.delayMillis/2).start();
    }
}
