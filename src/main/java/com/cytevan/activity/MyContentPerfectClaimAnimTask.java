/*
 * Reveals the medal text. It fades from transparent to opaque while shrinking from three times its
 * size to normal, with all three animations running together over half the given duration.
 */
package com.cytevan.activity;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class MyContentPerfectClaimAnimTask implements Runnable{
    final MyContentPerfectClaimActivity activity;
    private final int duration;
    MyContentPerfectClaimAnimTask(MyContentPerfectClaimActivity activity,int duration){this.activity = activity;this.duration = duration;}

    @Override
    public void run() {
        activity.medalText.setVisibility(View.VISIBLE);
        // This is integer division: 800 gives 400 ms, and 801 also gives 400.
        ObjectAnimator.ofFloat(activity.medalText, "alpha", new float[]{0.0F, 1.0F}).setDuration(duration / 2).start();
        ObjectAnimator.ofFloat(activity.medalText, "scaleX", new float[]{3.0F, 1.0F}).setDuration(duration / 2).start();
        ObjectAnimator.ofFloat(activity.medalText, "scaleY", new float[]{3.0F, 1.0F}).setDuration(duration / 2).start();
    }
}
