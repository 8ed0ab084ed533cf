/*
 * Shows the gender step for the current gender without the slide-in, whereas
 * MyContentPerfectIntroSaveTask passes true.
 */
package com.cytevan.activity;

class MyContentPerfectSaveFalseTask implements Runnable{
    final MyContentPerfectActivity activity;
    MyContentPerfectSaveFalseTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        // The gender step again, without the slide-in.
        activity.showGenderStep(activity.gender, false);
    }
}
