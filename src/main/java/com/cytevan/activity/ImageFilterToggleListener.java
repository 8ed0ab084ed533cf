package com.cytevan.activity;

import android.util.Log;
import android.view.View;

/**
 * Saves the image only while no work is in progress (the progress bar hidden), so repeated taps do
 * nothing.
 */
class ImageFilterToggleListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterToggleListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        Log.e("mFinish", "mFinish");
        if (activity.progressBar.getVisibility() == View.GONE || activity.progressBar.getVisibility() == View.INVISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // Filter 99 (save the image and return it) is used only by this toggle.
            activity.applyFilter(99);
        }
    }
}
