package com.cytevan.activity;

import android.view.View;

/**
 * Always shows the panel without a visibility check; opens panel 2.
 */
class ImageFilterPanelShowTwoListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterPanelShowTwoListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.showPanel(2);
    }
}
