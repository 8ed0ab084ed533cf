/*
 * Spaces a three-column grid. Full-width items get no side offsets, and single-span items get
 * offsets by their column from getColumnIndex, counted from the latest earlier wider item. Each
 * call also logs the column and the position.
 */
package com.cytevan.mall.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;

public class PopularGoodsDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;

    public PopularGoodsDividerItemDecoration() {
        this.itemSpacing = XDensityUtil.dp2px(12);

    }

    /**
     * Uses the same scan as the brand grid but with three columns. A header at 0 and position 5
     * give (5 - 0 - 1) % 3 = 1. Position 0 with no earlier wider item gives -1 and matches no
     * branch.
     */
    int getColumnIndex(GridLayoutManager gridLayoutManager, int position){
        int lastSingleIndex = 0;
        for (int i = 0; i<position;i++){
            if (gridLayoutManager.getSpanSizeLookup().getSpanSize(i) != 1){
                lastSingleIndex = i;
            }
        }
        return (position - lastSingleIndex - 1) % 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);


        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        // Without a layout manager, the offsets set by super stay in place.
        if (gridLayoutManager == null){
            return;
        }

        int itemPosition = gridLayoutManager.getPosition(view);
        int itemSpan = gridLayoutManager.getSpanSizeLookup().getSpanSize(itemPosition);

        if (itemSpan == 1) {
            int columnIndex = getColumnIndex(gridLayoutManager, itemPosition);
            XLogUtil.log().d("row_" + columnIndex + "row_" + itemPosition);
            // With spacing s, each tile gets 4s/3 in total, and neighbouring offsets add up to s:
            // s/3 + 2s/3 between columns 0 and 1, and 2s/3 + s/3 between columns 1 and 2. Example
            // with s = 36px: left/right are 36/12, 24/24 and 12/36.
            if (columnIndex == 0) {
                outRect.left = itemSpacing;
                outRect.right = outRect.left / 3;
            } else if (columnIndex == 1) {
                outRect.left = itemSpacing * 2 / 3;
                outRect.right = itemSpacing * 2 / 3;
            } else if (columnIndex == 2) {
                outRect.left = itemSpacing / 3;
                outRect.right = itemSpacing;
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }



    }

}
