/*
 * Static helper that caches findViewById results in a SparseArray kept as the row view's own tag,
 * so repeated lookups of the same id skip the search through the view tree.
 */
package com.cytevan.core.support.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views by id in the parent view's tag.
 */
public class SimpleViewHolder {

    private SimpleViewHolder() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public  static <T extends View> T get(View view, int id) {
        // The view's tag must be free for this cache; any other object stored there makes this
        // cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id caches null, so the search runs again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
