/*
 * Runs the intro timeline. The start image slides up into place over 600 ms, and the text fades in
 * at 300 ms and out at 1800 ms. The gender step comes at 2400 ms, just as that 600 ms slide-down
 * ends.
 */
package com.cytevan.activity;

import android.os.Handler;

import com.nineoldandroids.animation.ObjectAnimator;

class MyContentPerfectIntroTask implements Runnable {
    final MyContentPerfectActivity activity;
    MyContentPerfectIntroTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        ObjectAnimator.ofFloat(activity.startImage, "translationY", new float[]{activity.startImage.getHeight(), 0.0F}).setDuration(600L).start();
        Handler fadeHandler = new Handler();
        fadeHandler.postDelayed(new MyContentPerfectIntroFadeInTask(this), 300);
        Handler slideHandler = new Handler();
        slideHandler.postDelayed(new MyContentPerfectIntroFadeOutTask(this), 1800);
        Handler introHandler = new Handler();
        introHandler.postDelayed(new MyContentPerfectIntroSaveTask(this), 2400);
    }
}
