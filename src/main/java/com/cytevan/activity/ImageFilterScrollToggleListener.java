package com.cytevan.activity;

import android.view.View;

class ImageFilterScrollToggleListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterScrollToggleListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        // Capture the rotated image before the strip changes anything.
        if( activity.mode == 3 ){ activity.currentPath = activity.imageView.getPath(); }
        View scrollView = activity.findViewById(R.id.horizontalScrollView1);
        // Hiding plays the hide animation and then removes the strip from layout.
        if( scrollView.getVisibility() == View.VISIBLE){
            scrollView.startAnimation(activity.hideAnim);
            scrollView.setVisibility(View.GONE);
        }
        else{
            // Showing the strip snapshots the image in view first.
            activity.currentPath = activity.imageView.getPath();
            scrollView.startAnimation(activity.showAnim);
            scrollView.setVisibility(View.VISIBLE);
        }
        // Mode becomes 2 on both show and hide.
        activity.mode = 2;

    }
}
