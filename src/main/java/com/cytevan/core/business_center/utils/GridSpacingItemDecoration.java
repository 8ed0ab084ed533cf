/*
 * Computes item offsets for a grid RecyclerView so that every column gets the same total
 * horizontal inset and the gaps between columns come out even. Outer edges and row spacing are
 * switched on by the two flags.
 */
package com.cytevan.core.business_center.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    boolean includeTop;
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTop) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Each column takes spacing*(spanCount+1)/spanCount in all. With spanCount 3 and
            // spacing 30, left/right come out 30/10, 20/20 and 10/30, so every gap and both edges
            // are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Vertical offsets are set only when includeTop is true. Here the first row also gets
            // the outer top gap, and every row gets a bottom gap.
            if (includeTop) {
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        } else {
            // Without edges each column takes spacing*(spanCount-1)/spanCount. For the same
            // numbers that is 0/20, 10/10 and 20/0, which gives 30 between columns and nothing
            // outside.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (includeTop) {
                // Only rows after the first get a top gap, so there is no space above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
