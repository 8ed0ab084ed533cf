/*
 * onMeasure and onLayout fit children into rows with the same walk. Each visible child is placed
 * after the previous one plus the horizontal spacing. It moves down to a new row (below the
 * tallest child so far plus the vertical spacing) when its right edge would pass the right
 * padding. onMeasure measures the children and derives the layout's size from the rows. onLayout
 * repeats the walk with the measured sizes, so it relies on onMeasure having run. GONE children
 * are skipped and take no spacing.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.R;

/**
 * Lays its children out in rows, left to right, starting a new row where the next child would pass
 * the right edge (tags, labels, search keywords). The spacing comes from the horizontal_spacing and
 * vertical_spacing attributes; each row is as high as its tallest child.
 */
public class AutoWrapLayout extends ViewGroup {

    /**
     * These are pixel fallbacks for when an attribute is absent. The one-argument constructor
     * reads no attributes, so it keeps them.
     */
    private static final int DEFAULT_HORIZONTAL_SPACING = 10;
    private static final int DEFAULT_VERTICAL_SPACING = 10;

    private int mHorizontalSpacing = DEFAULT_HORIZONTAL_SPACING;
    private int mVerticalSpacing = DEFAULT_VERTICAL_SPACING;

    public AutoWrapLayout(Context context) {
        super(context);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLayout, defStyleAttr, 0);
        try {
            mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.AutoWrapLayout_horizontal_spacing, DEFAULT_HORIZONTAL_SPACING);
            mVerticalSpacing = a.getDimensionPixelSize(R.styleable.AutoWrapLayout_vertical_spacing, DEFAULT_VERTICAL_SPACING);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything fits in one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A child at the start of a row never wraps, so a child wider than the room sits alone
            // on its row instead of leaving an empty one. Example: width 300, no padding, spacing
            // 10, three children each 100 wide. The first goes at 0, the second at 110 with its
            // right edge at 210. The third would end at 320, so it wraps.
            if (xpos > getPaddingLeft() && xpos + childWidth > maxRight) {
                xpos = getPaddingLeft();
                ypos += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            // Taken before the spacing is added, so the trailing gap is not counted; in the
            // example usedWidth ends at 210.
            usedWidth = Math.max(usedWidth, xpos + childWidth);
            rowHeight = Math.max(rowHeight, childHeight);
            xpos += childWidth + mHorizontalSpacing;
        }
        // EXACTLY keeps the given width. Otherwise the width is the widest row plus the right
        // padding, capped at the given size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // The last row's height is added here, because a row's height is only added on a wrap.
        // With rows 40 and 30 high, vertical spacing 10 and no padding, the height is 40 + 10 + 30
        // = 80. With no visible children, it is just the vertical padding.
        int height = ypos + rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned to the layout, counted from its own left edge.
        int maxRight = r - l - getPaddingRight();
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Must wrap exactly where onMeasure did, so the measured height fits the rows.
            if (xpos > getPaddingLeft() && xpos + childWidth > maxRight) {
                xpos = getPaddingLeft();
                ypos += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            // Children keep their measured size and are aligned to the top of their row.
            child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
            rowHeight = Math.max(rowHeight, childHeight);
            xpos += childWidth + mHorizontalSpacing;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params wrap their content. The plain LayoutParams carry no
        // margins, so only measured sizes and the spacing decide positions.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
