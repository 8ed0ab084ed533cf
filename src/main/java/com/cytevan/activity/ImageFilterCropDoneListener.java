/*
 * Finishes the crop screen. The cropped bitmap is saved and its path is kept in imagePath, then
 * returned under the "path" extra with RESULT_OK as the reply to request code 14 from
 * ImageFilterCropClickListener.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytevan.util.ImageUtils;

class ImageFilterCropDoneListener implements View.OnClickListener {
    final ImageFilterCropActivity activity;
    ImageFilterCropDoneListener(ImageFilterCropActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.imagePath = ImageUtils.saveImage(activity.cropTask.getCroppedBitmap());
        Intent data = new Intent();
        data.putExtra("path",activity.imagePath);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
