package com.cytevan.activity;

import android.util.Log;
import android.view.View;

/**
 * Shows the bottom panel only while it is hidden, so repeated taps do nothing.
 */
class ImageFilterToggleListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterToggleListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        Log.e("mFinish", "mFinish");
        if (activity.bottomPanel.getVisibility() == View.GONE || activity.bottomPanel.getVisibility() == View.INVISIBLE) {
            activity.bottomPanel.setVisibility(View.VISIBLE);
            // Panel id 99 is used only by this toggle.
            activity.showPanel(99);
        }
    }
}
