/*
 * Only sizes[1] is read, so the array needs at least two entries. Integer arithmetic maps 200 to
 * 250 and 201 to 251, animated over 500 ms.
 */
package com.cytevan.activity;

import com.nineoldandroids.animation.ObjectAnimator;

// Slides the layout down by 5/4 of the given height.
class MyContentPerfectSlideTask implements Runnable{
    final MyContentPerfectActivity activity;
    private final int[] sizes;
    MyContentPerfectSlideTask(MyContentPerfectActivity activity,int[] sizes){this.activity = activity;this.sizes = sizes;}

    @Override
    public void run() {
        ObjectAnimator.ofFloat(activity.thirdLinearLayout, "translationY", new float[]{0.0F, sizes[1] * 5 / 4}).setDuration(500L).start();
    }
}
