/*
 * Calls showBirthdayStep with 1 and true; MyContentPerfectTabOneTask differs only in passing 0.
 */
package com.cytevan.activity;

class MyContentPerfectTabTwoTask implements Runnable{
    final MyContentPerfectActivity activity;
    MyContentPerfectTabTwoTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        activity.showBirthdayStep(1, true);
    }
}
