/*
 * Places visible children left to right and starts a new row when the next child would cross the
 * right padding. It can also cap its own height at a collapsed height. onMeasure measures the
 * children, adds up the rows into totalLineHeight, and picks the full or collapsed height from the
 * expanded flag. onLayout repeats the same wrapping rule to position the children. When the
 * content fits within the collapsed height, onMeasure sets expanded to true on its own.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.support.utils.XLogUtil;

/**
 * 属性显示布局。用于多标签项按行排列布局：当所有标签项的高度和间距大于折叠高度且未展开时，按折叠高度显示。
 * <p/>
 * +----------------------------+
 * | tag1  tag2  tag3  tag4     |
 * | tag4  tag5                 |
 * | tag6                       |
 * +----------------------------+
 */
public class AttrsWrapLayout extends ViewGroup {
    private static final int DEFAULT_VERTICAL_SPACING = 10;
    private static final int DEFAULT_HORIZONTAL_SPACING = 10;

    /**
     * collapsedHeight and both spacings are 0 until their setters are called.
     */
    private int collapsedHeight;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * 属性列表折叠、展开状态
     */
    private boolean expanded;
    /**
     * 属性列表真实高度
     */
    private int totalLineHeight;

    public AttrsWrapLayout(Context context) {
        super(context);
    }

    /**
     * 属性列表折叠、展开状态
     */
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        XLogUtil.log().d("attrs_onLayout");
        // Wrapping is tested against the view's own width, with rows starting at the left padding.
        int maxWidth = r - l;

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        final int paddingRight = getPaddingRight();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int nextChildRight = childLeft + childWidth + paddingRight;
            // The vertical step uses the height of the child that wraps plus verticalSpacing,
            // matching the sum built in onMeasure.
            if (nextChildRight > maxWidth) {
                childLeft = getPaddingLeft();
                childTop += childHeight + verticalSpacing;
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

            childLeft += childWidth + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        int paddingTop = getPaddingTop(), right = maxWidth, paddingLeft = getPaddingLeft(), paddingRight = getPaddingRight(), paddingBottom = getPaddingBottom();
        int left = getPaddingLeft();

        int count = getChildCount();
        totalLineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //计算非折行布局高度
            if (totalLineHeight == 0) {
                totalLineHeight += childHeight;
            }

            int nextChildRight = left + childWidth + paddingRight;
            //不得不重新布置子标签的位置
            if (nextChildRight > right) {
                left = paddingLeft;
                totalLineHeight += childHeight + verticalSpacing;
            }
            left += childWidth + horizontalSpacing;

        }
        totalLineHeight += paddingTop + paddingBottom;
        XLogUtil.log().d("attrs_totalLineHeight_" + totalLineHeight);

        // expanded becomes true either through setExpanded or automatically in the branch below.
        if (expanded) {
            XLogUtil.log().d("attrs_expanded");
            setMeasuredDimension(maxWidth, totalLineHeight);
        } else {
            XLogUtil.log().d("attrs_totalLineHeight_" + totalLineHeight);
            // Example: total 90 with collapsedHeight 60 measures 60 and expanded stays false. With
            // collapsedHeight 100 it measures 90 and expanded turns true, so later measures use
            // the full height even if more children are added.
            int realHeight = totalLineHeight - collapsedHeight;
            boolean isExpand = realHeight <= 0;
            XLogUtil.log().d("attrs_realHeight_" + isExpand);
            setMeasuredDimension(maxWidth, isExpand ? totalLineHeight : collapsedHeight);
            expanded = isExpand;
        }
    }

    /**
     * 设置标签的折叠高度
     */
    public void setCollapsedHeight(int collapsedHeight) {
        // Takes effect on the next measure pass; this setter does not request a layout itself.
        this.collapsedHeight = collapsedHeight;
    }

    /**
     * 属性列表折叠、展开状态
     */
    public void setExpanded(boolean expanded) {
        XLogUtil.log().d("attrs_setExpanded_" + expanded);
        this.expanded = expanded;
        // requestLayout triggers a new measure, so the full or collapsed height is applied.
        requestLayout();
    }

    /**
     * 设置水平标签间距
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // Used by both onMeasure and onLayout on the next pass; no relayout is requested here.
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * 设置垂直标签间距
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public AttrsWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
