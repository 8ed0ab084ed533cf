package com.cytevan.activity;

import android.view.View;

/**
 * Always shows the panel without a visibility check; opens panel 6.
 */
class ImageFilterPanelShowSixListener implements View.OnClickListener {
    final ImageFilterActivity activity;
    ImageFilterPanelShowSixListener(ImageFilterActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.showPanel(6);
    }
}
