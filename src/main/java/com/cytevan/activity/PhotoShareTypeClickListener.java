/*
 * Toggles one style option on the photo share screen. The clicked view's Integer tag indexes
 * activity.styleSelected and the style icon arrays. Selecting shows the selected icon and raises
 * styleIndex; deselecting restores the plain icon and lowers it. The submit listener needs
 * styleIndex above zero.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.ImageView;

import com.cytevan.R;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.SearchFilterOptions;
import com.cytevan.util.ToastUtil;

class PhotoShareTypeClickListener implements View.OnClickListener {

    final PhotoShareActivity activity;

    private final ImageView imageView;

    PhotoShareTypeClickListener(PhotoShareActivity activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    public void onClick(View v) {

        activity.contentEdit.clearFocus();

        int tag = (Integer) v.getTag();
        if (!activity.styleSelected.elementAt(tag)) {
            // Allows at most two styles: with styleIndex at 2, a third selection only shows a
            // toast.
            if (activity.styleIndex > 1) {
                ToastUtil.showResource(activity, R.string.PhotoShareActivity_stylemax, 1500);
            }
            else {
                activity.styleSelected.setElementAt(!activity.styleSelected.elementAt(tag), tag);
                imageView.setImageBitmap(ImageUtils.decodeResource(SearchFilterOptions.sortStyleIconsSelected[tag]));
                activity.styleIndex++;
            }
        }
        else {
            activity.styleSelected.setElementAt(!activity.styleSelected.elementAt(tag) ? true : false, tag);
            imageView.setImageBitmap(ImageUtils.decodeResource(SearchFilterOptions.sortStyleIcons[tag]));
            activity.styleIndex--;
        }
    }
}
