package com.cytevan.core.support.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView layout params that also say whether MJLDividerItemDecoration draws a divider after
 * the row (it does unless turned off).
 */
public class MJLRecyclerViewLayoutParams extends RecyclerView.LayoutParams {

    private boolean needDividerDecoration = true;

    public MJLRecyclerViewLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MJLRecyclerViewLayoutParams(int width, int height) {
        super(width, height);
    }

    /** Copies size, margins, and the divider flag when source has one. */
    public MJLRecyclerViewLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
            setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            setMarginStart(margins.getMarginStart());
            setMarginEnd(margins.getMarginEnd());
        }
        if (source instanceof MJLRecyclerViewLayoutParams) {
            needDividerDecoration = ((MJLRecyclerViewLayoutParams) source).needDividerDecoration;
        }
    }

    public boolean getNeedDividerDecoration() {
        return needDividerDecoration;
    }

    public void setNeedDividerDecoration(boolean needDividerDecoration) {
        this.needDividerDecoration = needDividerDecoration;
    }
}
