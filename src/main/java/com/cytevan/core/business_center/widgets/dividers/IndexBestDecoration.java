/*
 * Adds spacing around the items of a two-column grid. Only the first row after the header items,
 * at positions headerCount and headerCount + 1, gets top spacing. Single-span items get spacing on
 * their outer side only: the left column on the left and the right column on the right. Items
 * spanning more than one cell get no side spacing.
 */
package com.cytevan.core.business_center.widgets.dividers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.utils.XDensityUtil;

public class IndexBestDecoration extends RecyclerView.ItemDecoration {

    private int spacing = XDensityUtil.dp2px(6);

    private int headerCount = 0;

    public IndexBestDecoration() {

    }

    public IndexBestDecoration(int spacing) {
        this.spacing = spacing;
    }

    public IndexBestDecoration(int spacing, int headerCount) {
        this.spacing = spacing;
        this.headerCount = headerCount;
    }

    /**
     * Works out the column by shifting the position back one for each earlier item whose span is
     * not 1, then taking the parity, which assumes two columns. Example: if position 0 spans the
     * full width, position 3 becomes 2 and lands in column 0. The loop runs from the start of the
     * list on each call.
     */
    int getColumnIndex(GridLayoutManager gridLayoutManager, int position) {
        int newPosition = position;
        for (int i = 0; i < position; i++) {
            int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(i);
            if (spanSize != 1) {
                newPosition--;
            }
        }
        return newPosition % 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) return;

        int position = layoutManager.getPosition(view);

        //top
        if (position == headerCount || position == headerCount + 1){
            outRect.top = spacing;
        }else {
            outRect.top = 0;
        }
        //item只占一格时按列设置左右间距
        if (layoutManager.getSpanSizeLookup().getSpanSize(position) == 1) {
            //column
            int columnIndex = getColumnIndex(layoutManager, position);
            // Side spacing is applied only on the outer edge, so no gap is added between the two
            // columns.
            if (columnIndex == 0) {
                outRect.left = spacing;
                outRect.right = 0;
            } else if (columnIndex == 1) {
                outRect.left = 0;
                outRect.right = spacing;
            }
        }else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
