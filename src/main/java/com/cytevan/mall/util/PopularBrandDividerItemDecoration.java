/*
 * Spaces a four-column grid of brand tiles. Full-width items get no side offsets, and single-span
 * items get left and right offsets by column, so every tile loses the same width and neighbouring
 * tiles sit one spacing apart. The column is worked out again from the adapter position on every
 * call by scanning span sizes back to the latest wider item.
 */
package com.cytevan.mall.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.utils.XDensityUtil;

public class PopularBrandDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;

    public PopularBrandDividerItemDecoration() {
        this.itemSpacing = XDensityUtil.dp2px(12);
    }

    /**
     * Counts columns from the last earlier item whose span is not 1, looping over all earlier
     * positions on each call. Example: with a header at 0 and tiles from 1, position 6 gives (6 -
     * 0 - 1) % 4 = 1. With no earlier wider item the count starts from index 0, so position 0
     * gives -1, which matches no branch below.
     */
    int getColumnIndex(GridLayoutManager gridLayoutManager, int position){
        int lastSingleIndex = 0;
        for (int i = 0; i < position;i++){
            if (gridLayoutManager.getSpanSizeLookup().getSpanSize(i) != 1){
                lastSingleIndex = i;
            }
        }
        return (position - lastSingleIndex - 1) % 4;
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
            // With spacing s, each tile gets 5s/4 in total (s + s/4, 3s/4 + 2s/4, and so on), and
            // adjacent offsets add up to s: s/4 + 3s/4, 2s/4 + 2s/4, 3s/4 + s/4. Integer division
            // can drop a pixel when s is not a multiple of 4.
            if (columnIndex == 0) {
                outRect.left = itemSpacing;
                outRect.right = outRect.left / 4;
            } else if (columnIndex == 1) {
                outRect.left = itemSpacing * 3 / 4;
                outRect.right = itemSpacing * 2 / 4;
            } else if (columnIndex == 2) {
                outRect.left = itemSpacing * 2 / 4;
                outRect.right = itemSpacing * 3 / 4;
            } else if (columnIndex == 3) {
                outRect.left = itemSpacing * 1 / 4;
                outRect.right = itemSpacing;
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }

}
