/*
 * Toggles one colour option on the photo share screen. The clicked view's Integer tag indexes both
 * activity.colorSelected and the icon arrays. Selecting shows the selected icon and raises
 * colorIndex. Deselecting restores the plain icon and lowers it. colorIndex is the count the
 * submit listener checks for zero.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.ImageView;

import com.cytevan.R;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.SearchFilterOptions;
import com.cytevan.util.ToastUtil;

class PhotoShareColorClickListener implements View.OnClickListener {

    final PhotoShareActivity activity;

    private final ImageView imageView;

    PhotoShareColorClickListener(PhotoShareActivity activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    public void onClick(View v) {

        activity.contentEdit.clearFocus();

        int tag = (Integer) v.getTag();
        if (!activity.colorSelected.elementAt(tag)) {
            // Caps the count: at colorIndex 3 a fourth selection is refused with a toast, and no
            // state changes.
            if (activity.colorIndex > 2) {
                ToastUtil.showResource(activity, R.string.PhotoShareActivity_colormax, 1500);
            }
            else {
                activity.colorSelected.setElementAt(!activity.colorSelected.elementAt(tag), tag);
                imageView.setImageBitmap(ImageUtils.decodeResource(SearchFilterOptions.sortColorIconsSelected[tag]));
                activity.colorIndex++;
            }
        }
        else {
            activity.colorSelected.setElementAt(!activity.colorSelected.elementAt(tag) ? true : false, tag);
            imageView.setImageBitmap(ImageUtils.decodeResource(SearchFilterOptions.sortColorIcons[tag]));
            activity.colorIndex--;
        }
    }
}
