/*
 * Click handler that closes the tutorial screen by finishing its activity and doing nothing else.
 */
package com.cytevan.activity;

import android.view.View;

class PhotoTutorialCloseListener implements View.OnClickListener {

    final PhotoTutorialActivity activity;

    PhotoTutorialCloseListener(PhotoTutorialActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
