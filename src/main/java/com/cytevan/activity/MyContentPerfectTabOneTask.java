/*
 * Calls showBirthdayStep with 0 and true; MyContentPerfectTabTwoTask differs only in passing 1.
 */
package com.cytevan.activity;

class MyContentPerfectTabOneTask implements Runnable{
    final MyContentPerfectActivity activity;
    MyContentPerfectTabOneTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        activity.showBirthdayStep(0, true);
    }
}
