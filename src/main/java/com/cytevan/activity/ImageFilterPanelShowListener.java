package com.cytevan.activity;

import android.view.View;

/**
 * Always shows the panel, unlike the toggle; opens panel 1.
 */
class ImageFilterPanelShowListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterPanelShowListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.showPanel(1);
    }
}
