/*
 * Finishes the home content screen when its back view is clicked.
 */
package com.cytevan.activity;

import android.view.View;

class HomeBackClickListener implements View.OnClickListener {

    final HomeContentActivity activity;

    HomeBackClickListener(HomeContentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
