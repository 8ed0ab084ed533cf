/*
 * Sends the current image to the crop screen. It picks the bitmap by mode, saves it, and starts
 * ImageFilterCropActivity for request code 14 with the saved path. Afterwards it resets the mode
 * to 1.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

import com.cytevan.util.ImageUtils;

class ImageFilterCropClickListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterCropClickListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        // Mode 3 is set by ImageFilterRotateListener after a rotation, so the rotated result is
        // read back from the cropper.
        if( activity.mode == 3 ){ activity.bitmap = activity.cropper.getCroppedBitmap(); }
        // Mode 2 falls back to the original; mode 1 keeps the image in view as it is.
        if( activity.mode == 2 ){ activity.bitmap = activity.originalBitmap; }
        String onScreenPath = ImageUtils.saveImage(activity.bitmap);
        Intent sharePhotoCropIntent = new Intent();
        sharePhotoCropIntent.setClass(activity, ImageFilterCropActivity.class);
        sharePhotoCropIntent.putExtra("path", onScreenPath);
        activity.startActivityForResult(sharePhotoCropIntent, 14);
        activity.overridePendingTransition(0, 0);
        activity.mode = 1;
    }
}
