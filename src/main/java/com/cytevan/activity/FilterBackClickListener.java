/*
 * Finishes the image filter screen when its back view is clicked.
 */
package com.cytevan.activity;

import android.view.View;

class FilterBackClickListener implements View.OnClickListener {

    final ImageFilterActivity activity;

    FilterBackClickListener(ImageFilterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
