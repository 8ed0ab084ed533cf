/*
 * Slides the horizontal scroll view in or out with the activity's enter and exit animations. It
 * captures the cropper's bitmap where needed and leaves mode set to 2 either way.
 */
package com.cytevan.activity;

import android.view.View;

class ImageFilterScrollToggleListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterScrollToggleListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        if( activity.mode == 3 ){ activity.bitmap = activity.cropper.getCroppedBitmap(); }
        View scrollView = activity.findViewById(R.id.horizontalScrollView1);
        if( scrollView.getVisibility() == View.VISIBLE){
            scrollView.startAnimation(activity.exitAnimation);
            scrollView.setVisibility(View.GONE);
        }
        else{
            // Opening takes the cropper's bitmap in every mode, while closing does so only in mode
            // 3.
            activity.bitmap = activity.cropper.getCroppedBitmap();
            scrollView.startAnimation(activity.enterAnimation);
            scrollView.setVisibility(View.VISIBLE);
        }
        activity.mode = 2;

    }
}
