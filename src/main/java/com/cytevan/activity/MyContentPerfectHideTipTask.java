/*
 * Hides fourLayout with GONE and no animation, undoing the fade-in of MyContentPerfectFadeTask.
 */
package com.cytevan.activity;

import android.view.View;

class MyContentPerfectHideTipTask implements Runnable{
    final MyContentPerfectActivity activity;
    MyContentPerfectHideTipTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        activity.fourLayout.setVisibility(View.GONE);
    }
}
