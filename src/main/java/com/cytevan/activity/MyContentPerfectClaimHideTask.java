/*
 * Hides the medal layout with GONE, so it also stops taking space in the claim screen's layout.
 */
package com.cytevan.activity;

import android.view.View;

class MyContentPerfectClaimHideTask implements Runnable{
    final MyContentPerfectClaimActivity activity;
    MyContentPerfectClaimHideTask(MyContentPerfectClaimActivity activity){this.activity = activity;}

    @Override
    public void run() {
        activity.medalLayout.setVisibility(View.GONE);
    }
}
