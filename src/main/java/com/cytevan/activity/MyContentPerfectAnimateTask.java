/*
 * Starts the claim flow. The cover flow is hidden and the hobby layout slides up over 200 ms, then
 * after the same 200 ms MyContentPerfectClaimLaunchTask opens the claim screen.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.view.View;

import com.cytevan.util.CookieStore;
import com.nineoldandroids.animation.ObjectAnimator;

//1. hide cover flow
class MyContentPerfectAnimateTask implements Runnable{
    final MyContentPerfectActivity activity;
    MyContentPerfectAnimateTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        activity.hobbyCoverFlow.setVisibility(View.GONE);

        // The offset is 5 dp plus half the image height: with 10 px for 5 dp and a 100 px image,
        // the layout moves to -60 px.
        ObjectAnimator.ofFloat(activity.hobbyLayout, "translationY", new float[]{0.0F, -(CookieStore.dipToPx(activity, 5f) + activity.hobbyImage.getHeight()/2)}).setDuration(200L).start();
        Handler claimHandler = new Handler();
        Runnable claimRunnable = new MyContentPerfectClaimLaunchTask(this);
        claimHandler.postDelayed(claimRunnable, 200);
    }
}
