/*
 * A click only calls the crop screen's showExitDialog; this listener changes no state of its own.
 */
package com.cytevan.activity;

import android.view.View;

class ImageFilterCropResetListener implements View.OnClickListener {
    final ImageFilterCropActivity activity;
    ImageFilterCropResetListener(ImageFilterCropActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
