/*
 * Flow layout: onMeasure and onLayout walk the visible children in the same order with the same
 * wrap rule, so the lines that are measured match the lines that are placed. A child goes to a new
 * line when its margin box plus the item spacing would pass the content width, but the first child
 * of a line is always placed, even if it is wider. The layout-params overrides make every child
 * carry MarginLayoutParams, which both passes cast to. Each setter requests a new layout.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when one no longer fits. In single
 * line mode children beyond the first line are left out; one that only partly fits is shown cut
 * off when overflow is on, else left out too.
 */
public class AutoFlowLayout extends ViewGroup {

    /**
     * Added only between children on the same line, never before the first child of a line and
     * never between lines.
     */
    private int mItemSpacing;
    private boolean mSingleLine;
    /**
     * Read only in single-line mode.
     */
    private boolean mOverflow = true;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Horizontal gap between children, in pixels. */
    public int getItemSpacing() {
        return mItemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        mItemSpacing = itemSpacing;
        requestLayout();
    }

    public boolean isSingleLine() {
        return mSingleLine;
    }

    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        requestLayout();
    }

    public boolean isOverflow() {
        return mOverflow;
    }

    public void setOverflow(boolean overflow) {
        mOverflow = overflow;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing ever wraps, and the measured width is the sum of the single
        // line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the full spec with no width used, so each child may be
            // as wide as the whole content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: with content width 100, spacing 10 and children 40 wide, the first child
            // ends at 40 and the second starts at 50 and ends at 90. The third would end at 140,
            // so it wraps and x becomes 40 on the new line.
            int start = x == 0 ? 0 : x + mItemSpacing;
            if (x != 0 && start + childWidth > maxWidth) {
                if (mSingleLine) {
                    // In single-line mode the first child that does not fit stops the pass. It
                    // adds to the height and fills the width only if overflow is on and some space
                    // is left, e.g. a start of 100 against a width of 120, but not against 100.
                    if (mOverflow && start < maxWidth) {
                        widest = maxWidth;
                        lineHeight = Math.max(lineHeight, childHeight);
                    }
                    break;
                }
                // The finished line's height is added before this child starts the next line.
                height += lineHeight;
                x = childWidth;
                lineHeight = childHeight;
            } else {
                x = start + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // Capped at maxWidth so one child wider than the content area cannot make the layout
            // wider than allowed.
            widest = Math.max(widest, Math.min(x, maxWidth));
        }
        // The last line's height is added here, because the loop adds a line only when leaving it.
        height += lineHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates, since children are placed
        // relative to this view.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean stopped = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Mirrors onMeasure, with left instead of 0 marking an empty line.
            int start = x == left ? x : x + mItemSpacing;
            if (!stopped && x != left && start + childWidth > maxRight) {
                if (mSingleLine) {
                    stopped = true;
                    if (mOverflow && start < maxRight) {
                        // The partly fitting child keeps its measured height, but its right edge
                        // is cut at the content edge, and every later child falls to the stopped
                        // case.
                        layoutChild(child, lp, start, y, Math.min(start + childWidth, maxRight));
                        continue;
                    }
                } else {
                    // lineHeight is reset rather than set to this child's height, because the
                    // child's height is added further down.
                    y += lineHeight;
                    start = left;
                    lineHeight = 0;
                }
            }
            if (stopped) {
                // Left out of a full single line.
                child.layout(0, 0, 0, 0);
                continue;
            }
            layoutChild(child, lp, start, y, start + childWidth);
            x = start + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private void layoutChild(View child, MarginLayoutParams lp, int left, int top, int right) {
        int childLeft = left + lp.leftMargin;
        int childTop = top + lp.topMargin;
        // The max keeps the right edge from falling left of the left edge when the margins exceed
        // a clipped width.
        child.layout(childLeft, childTop, Math.max(childLeft, right - lp.rightMargin), childTop + child.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            // Copies the margins too when the source has them; other params start with zero
            // margins.
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams, which keeps the casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}
