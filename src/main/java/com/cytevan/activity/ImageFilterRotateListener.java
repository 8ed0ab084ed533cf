/*
 * Rotates the image by 90 degrees in the cropper and sets mode 3, so later clicks take the bitmap
 * from the cropper.
 */
package com.cytevan.activity;

import android.view.View;

class ImageFilterRotateListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterRotateListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        // In mode 2, the original bitmap is put back on screen before rotating.
        if(activity.mode == 2 ){
            activity.bitmap = activity.originalBitmap;
            activity.showBitmap(activity.bitmap);
        }
        activity.cropper.cropWithRotation(90f);
        activity.mode = 3;
    }
}
