/*
 * Shows the progress bar, then asks the image filter screen to apply filter type 9 when this
 * option is clicked.
 */
package com.cytevan.activity;

import android.view.View;

class FilterOption9ClickListener implements View.OnClickListener {


    final ImageFilterActivity activity;

    FilterOption9ClickListener(ImageFilterActivity activity) {


        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.applyFilter(9);
    }
}
