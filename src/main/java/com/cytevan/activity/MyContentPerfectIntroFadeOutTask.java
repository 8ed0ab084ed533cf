/*
 * Ends the intro: the start text fades out over 300 ms while the start image slides down by its
 * own height.
 */
package com.cytevan.activity;

import com.nineoldandroids.animation.ObjectAnimator;

class MyContentPerfectIntroFadeOutTask implements Runnable{
    final MyContentPerfectIntroTask task;
    MyContentPerfectIntroFadeOutTask(MyContentPerfectIntroTask task){this.task = task;}

    @Override
    public void run() {
        ObjectAnimator.ofFloat(task.activity.startTextLayout, "alpha", new float[]{1.0F, 0.0F}).setDuration(300L).start();
        // The four values are spaced evenly over 600 ms, so the image reaches its height at 200 ms
        // and holds it to the end.
        ObjectAnimator.ofFloat(task.activity.startImage, "translationY", new float[]{0.0F, task.activity.startImage.getHeight(), task.activity.startImage.getHeight(), task.activity.startImage.getHeight()}).setDuration(600L).start();
    }
}
