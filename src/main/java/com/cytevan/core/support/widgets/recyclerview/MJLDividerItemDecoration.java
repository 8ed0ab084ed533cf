/*
 * A RecyclerView item decoration that reserves a gap after each row, at the bottom when VERTICAL
 * or on the right when HORIZONTAL, in getItemOffsets, and then paints the divider drawable into
 * that gap in onDraw. Both paths ask hasDivider, so painting happens only where space was
 * reserved. The drawable comes from the theme's android:listDivider unless setDrawable replaces
 * it.
 */
package com.cytevan.core.support.widgets.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the rows (or columns) of a linear RecyclerView. A row whose layout
 * params are MJLRecyclerViewLayoutParams with needDividerDecoration off gets none; with
 * skipLastItem, neither does the last row.
 */
public class MJLDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final int mOrientation;
    private final boolean mSkipLastItem;
    private final Rect mBounds = new Rect();
    private Drawable mDivider;

    public MJLDividerItemDecoration(Context context, int orientation) {
        this(context, orientation, false);
    }

    public MJLDividerItemDecoration(Context context, int orientation, boolean skipLastItem) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        mSkipLastItem = skipLastItem;
        // The theme may not define this attribute, which leaves mDivider null. In that case no
        // space is reserved and nothing is drawn.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Only the row's own layout params can opt it out; rows with other params always qualify
        // here.
        if (params instanceof MJLRecyclerViewLayoutParams && !((MJLRecyclerViewLayoutParams) params).getNeedDividerDecoration()) {
            return false;
        }
        if (mSkipLastItem) {
            int position = parent.getChildAdapterPosition(child);
            // A row without an adapter position, such as one being removed, keeps its divider.
            // Otherwise only rows before the last get one: with 5 items, position 4 gets none.
            return position == RecyclerView.NO_POSITION || position < state.getItemCount() - 1;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        canvas.save();
        // Clipping hides dividers of rows that have scrolled into the padding.
        if (parent.getClipToPadding()) {
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        }
        final int childCount = parent.getChildCount();
        if (mOrientation == VERTICAL) {
            int left = parent.getClipToPadding() ? parent.getPaddingLeft() : 0;
            int right = parent.getClipToPadding() ? parent.getWidth() - parent.getPaddingRight() : parent.getWidth();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent, state)) {
                    continue;
                }
                // These bounds include the offset from getItemOffsets, so their bottom is the end
                // of the reserved gap, and the divider fills its last intrinsic-height pixels.
                // Adding translationY makes dividers follow animating rows. Example: bottom 200
                // with height 2 draws from 198 to 200.
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(left, bottom - mDivider.getIntrinsicHeight(), right, bottom);
                mDivider.draw(canvas);
            }
        } else {
            int top = parent.getClipToPadding() ? parent.getPaddingTop() : 0;
            int bottom = parent.getClipToPadding() ? parent.getHeight() - parent.getPaddingBottom() : parent.getHeight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent, state)) {
                    continue;
                }
                // Same as above, sideways: the divider fills the right edge of the reserved gap
                // and follows translationX.
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), top, right, bottom);
                mDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || !hasDivider(view, parent, state)) {
            // A row without a divider gets no extra space.
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            // Space is added only after each row, so there is none above the first.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
