package com.cytevan.activity;

import android.view.View;

/**
 * Always shows the progress without a visibility check; applies filter 2.
 */
class ImageFilterPanelShowTwoListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterPanelShowTwoListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.applyFilter(2);
    }
}
