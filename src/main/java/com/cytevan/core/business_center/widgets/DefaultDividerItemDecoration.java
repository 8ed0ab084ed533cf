package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.R;

/**
 * Gaps around the items of a list: a start gap before the first item, middle gaps between items and
 * an end gap after the last, each on only when its bit is set in showDividers (1 start, 2 middle,
 * 4 end; the default shows middle gaps only). Orientation 0 puts the gaps above and below the items
 * of a vertical list, 1 left and right of the items of a horizontal one. An unset size is dp15.
 */
public class DefaultDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SHOW_DIVIDER_START = 1;
    private static final int SHOW_DIVIDER_MIDDLE = 2;
    private static final int SHOW_DIVIDER_END = 4;
    private static final int HORIZONTAL = 1;

    private final int showDividers;
    private final int orientation;
    private int startDividerHeight = -1;
    private int middleDividerHeight = -1;
    private int endDividerHeight = -1;

    public DefaultDividerItemDecoration() {
        this(SHOW_DIVIDER_MIDDLE);
    }

    public DefaultDividerItemDecoration(int showDividers) {
        this(showDividers, 0);
    }

    public DefaultDividerItemDecoration(int showDividers, int orientation) {
        this.showDividers = showDividers;
        this.orientation = orientation;
    }

    /** Sets all three gaps; negative values are ignored. */
    public void setDividerHeight(int dividerHeight) {
        setStartDividerHeight(dividerHeight);
        setMiddleDividerHeight(dividerHeight);
        setEndDividerHeight(dividerHeight);
    }

    public void setStartDividerHeight(int dividerHeight) {
        if (dividerHeight >= 0) startDividerHeight = dividerHeight;
    }

    public void setMiddleDividerHeight(int dividerHeight) {
        if (dividerHeight >= 0) middleDividerHeight = dividerHeight;
    }

    public void setEndDividerHeight(int dividerHeight) {
        if (dividerHeight >= 0) endDividerHeight = dividerHeight;
    }

    public int getStartDividerHeight(Context context) {
        return orDefault(context, startDividerHeight);
    }

    public int getMiddleDividerHeight(Context context) {
        return orDefault(context, middleDividerHeight);
    }

    public int getEndDividerHeight(Context context) {
        return orDefault(context, endDividerHeight);
    }

    private static int orDefault(Context context, int height) {
        return height == -1 ? context.getResources().getDimensionPixelOffset(R.dimen.dp15) : height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) return;
        int position = layoutManager.getPosition(view);
        int count = layoutManager.getItemCount();
        if (position < 0 || position >= count) return;
        Context context = parent.getContext();
        int before = 0;
        int after = 0;
        if (position == 0 && (showDividers & SHOW_DIVIDER_START) != 0) {
            before = getStartDividerHeight(context);
        }
        if (position < count - 1) {
            if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) after = getMiddleDividerHeight(context);
        } else if ((showDividers & SHOW_DIVIDER_END) != 0) {
            after = getEndDividerHeight(context);
        }
        if (orientation == HORIZONTAL) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
