package com.cytevan.activity;

import android.view.View;

/**
 * Always shows the progress, unlike the toggle; applies filter 1 (the original).
 */
class ImageFilterPanelShowListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterPanelShowListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.applyFilter(1);
    }
}
