/*
 * Opens PhotoActivity for the tapped tutorial, passing that item's share id as the shareId extra.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;

class PhotoTutorialItemClickListener implements PLA_AdapterView.OnItemClickListener {

    final PhotoTutorialActivity activity;

    PhotoTutorialItemClickListener(PhotoTutorialActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int i, long id) {

        // Positions 0 and 1 are skipped, position 2 maps to tutorialItems index 0, and taps past
        // the list's end are ignored.
        if (i > 1 && (i-2 < activity.tutorialItems.size())) {
            Intent intent=new Intent();

            intent.setClass(activity, PhotoActivity.class);
            intent.putExtra("shareId", activity.tutorialItems.get(i-2).getShareId());

            activity.startActivity(intent);
        }
    }
}
