/*
 * Grid item decoration that adds a right offset to every item except those in the last column. It
 * adds a bottom offset to every item outside the last row, with the gap size taken from a field or
 * the dp15 resource.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.R;

public class DefaultDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A value of -1 makes getDividerHeight fall back to the dp15 dimension resource.
     */
    private int dividerHeight = -1;
    /**
     * A value of -1 turns off all offsets.
     */
    private int spanCount = -1;
    public DefaultDividerGridItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }
    public DefaultDividerGridItemDecoration(int spanCount,int dividerHeight) {
        this.spanCount = spanCount;
        this.dividerHeight = dividerHeight;
    }

    public int getDividerHeight(Context context)
    {
        if (dividerHeight == -1){
            return context.getResources().getDimensionPixelOffset(R.dimen.dp15);
        }else{
            return dividerHeight;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null)
            return;
        if(spanCount == -1) return;
        int position = layoutManager.getPosition(view);
        int count = layoutManager.getItemCount();
        if(position >= count) return;
        // With spanCount 3 and count 7, the last row is 6/3 = 2. Position 5 is in row 1, so it
        // gets a bottom offset; position 6 is in row 2, so it gets none.
        boolean hasDivider = position / spanCount != (count - 1) / spanCount;
        // Only the last column gets no right offset. Position 5 % 3 = 2 = spanCount-1, so it gets
        // none.
        boolean hasSideDivider = position % spanCount != spanCount - 1;
        if(hasSideDivider) outRect.right = getDividerHeight(parent.getContext());
        if(hasDivider) outRect.bottom = getDividerHeight(parent.getContext());
    }

    public void setDividerHeight(int dividerHeight){
        // Negative values are ignored, so this setter cannot restore the -1 resource fallback.
        if(dividerHeight >= 0)
        {
            this.dividerHeight = dividerHeight;
        }
    }
}
