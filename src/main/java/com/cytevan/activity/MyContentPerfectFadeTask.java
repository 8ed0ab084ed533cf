/*
 * Makes fourLayout visible and fades it in from transparent over 600 ms;
 * MyContentPerfectHideTipTask hides the same layout again.
 */
package com.cytevan.activity;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class MyContentPerfectFadeTask implements Runnable{
    final MyContentPerfectActivity activity;
    MyContentPerfectFadeTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        activity.fourLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(activity.fourLayout, "alpha", new float[]{0.0F, 1.0F}).setDuration(600L).start();
    }
}
