/*
 * Handles the shape options on the photo share screen as a single choice. The clicked view's
 * Integer tag indexes activity.shapeSelected and the shape icon arrays. activity.uploadState holds
 * the index of the last chosen shape. shapeIndex is set to 1 when a shape is chosen and lowered
 * when it is cleared.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.ImageView;

import com.cytevan.util.ImageUtils;
import com.cytevan.util.SearchFilterOptions;

class PhotoShareStyleClickListener implements View.OnClickListener {

    final PhotoShareActivity activity;

    private final ImageView imageView;

    PhotoShareStyleClickListener(PhotoShareActivity activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    public void onClick(View v) {

        activity.contentEdit.clearFocus();

        int tag = (Integer) v.getTag();
        if (!activity.shapeSelected.elementAt(tag)) {
            // If uploadState is 2 and tag 0 is clicked, shape 2's view (found through shapeIds)
            // gets its plain icon back and its flag cleared before shape 0 is marked.
            if (activity.uploadState != tag) {
                ImageView lastImage = (ImageView) activity.findViewById(activity.shapeIds[activity.uploadState]);
                lastImage.setImageBitmap(ImageUtils.decodeResource(SearchFilterOptions.sortShapeIcons[activity.uploadState]));
                activity.shapeSelected.setElementAt(false, activity.uploadState);
            }
            activity.shapeSelected.setElementAt(!activity.shapeSelected.elementAt(tag), tag);
            imageView.setImageBitmap(ImageUtils.decodeResource(SearchFilterOptions.sortShapeIconsSelected[tag]));
            activity.uploadState = tag;
            activity.shapeIndex = 1;
        }
        else {
            activity.shapeSelected.setElementAt(!activity.shapeSelected.elementAt(tag) ? true : false, tag);
            imageView.setImageBitmap(ImageUtils.decodeResource(SearchFilterOptions.sortShapeIcons[tag]));
            activity.shapeIndex--;
        }
    }
}
