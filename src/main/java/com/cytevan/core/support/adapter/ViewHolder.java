/*
 * Static helper that caches child views by id in a SparseArray stored as the row view's tag.
 */
package com.cytevan.core.support.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private ViewHolder() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public  static <T extends View> T get(View view, int id) {
        // Any other object already in the tag makes this cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // When the id is not found, null is cached, so the next call searches again.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
