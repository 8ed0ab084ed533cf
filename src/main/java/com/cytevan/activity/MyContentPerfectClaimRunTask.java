/*
 * A delayed trigger that, when run, only calls playMedalAnimation on the claim screen.
 */
package com.cytevan.activity;

class MyContentPerfectClaimRunTask implements Runnable {
    final MyContentPerfectClaimActivity activity;
    MyContentPerfectClaimRunTask(MyContentPerfectClaimActivity activity){this.activity = activity;}

    @Override
    public void run() {
        activity.playMedalAnimation();
    }
}
