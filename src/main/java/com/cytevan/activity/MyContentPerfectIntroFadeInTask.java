/*
 * Fades in the start text over 300 ms, posted 300 ms into MyContentPerfectIntroTask. It makes the
 * layout visible first so the alpha change can show.
 */
package com.cytevan.activity;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class MyContentPerfectIntroFadeInTask implements Runnable{
    final MyContentPerfectIntroTask task;
    MyContentPerfectIntroFadeInTask(MyContentPerfectIntroTask task){this.task = task;}

    @Override
    public void run() {
        task.activity.startTextLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(task.activity.startTextLayout, "alpha", new float[]{0.0F, 1.0F}).setDuration(300L).start();
    }
}
