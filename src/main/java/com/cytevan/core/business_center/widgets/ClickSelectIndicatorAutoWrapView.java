/*
 * A RadioGroup that turns a list of labels into radio buttons and lays its children out left to
 * right, starting a new row when the next child would cross the right padding. initData inflates
 * one button per label, and each button's id and tag are set to its index. A click passes that
 * index to the registered SelectClickListener. onMeasure walks the children with the same wrap
 * test as onLayout to find the total height. Spacing comes from the AutoWrapLayout XML attributes
 * or from the setters.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XDensityUtil;

import java.util.List;

public class ClickSelectIndicatorAutoWrapView extends RadioGroup{

    public ClickSelectIndicatorAutoWrapView(Context context) {
        super(context);
    }

    /**
     * 水平间距
     */
    private int mHorizontalSpacing;
    /**
     * 垂直间距
     */
    private int mVerticalSpacing;

    /**
     * When this is null, button clicks are ignored.
     */
    SelectClickListener selectClickListener;

    public interface SelectClickListener
    {
         void OnClick(int position);
    }

    /**
     * Copies the list into an array and delegates to the array version. A null or empty list
     * returns early, so any existing buttons stay in place.
     */
    public void initData(List<String> texts, int defaultSelectedPosition)
    {
        if(texts == null || texts.isEmpty()) return;
        String[] textStrings = new String[texts.size()];
        for (int i = 0; i < texts.size(); i++) {
            textStrings[i] = texts.get(i);
        }
        initData(textStrings, defaultSelectedPosition);
    }

    /**
     * A null array leaves the current buttons untouched. An empty array clears every button and
     * adds none.
     */
    public void initData(String[] texts,int defaultSelectedPosition)
    {
        if(texts == null) return;
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            RadioButton radioButton = (RadioButton) inflate(getContext(),R.layout.clickselectindicatorautowrap_radiobutton, null);
            // Setting the id to the index lets check() select a button by position, so the ids run
            // from 0 to n-1.
            radioButton.setId(i);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, XDensityUtil.dp2px(30f));
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(texts[i]);
            int px10 = XDensityUtil.dp2px(10f);
            radioButton.setPadding(px10,0,px10,0);
            // The index stored here is read back in the click handler, so the listener gets the
            // position rather than the view.
            radioButton.setTag(R.string.tag_avatar_key,i);
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectClickListener != null){
                        selectClickListener.OnClick((int) v.getTag(R.string.tag_avatar_key));
                    }
                }
            });
            addView(radioButton);
            // If defaultSelectedPosition is outside 0..n-1, no button is checked.
            if(i == defaultSelectedPosition)
            {
                check(radioButton.getId());
            }
        }
    }

    public ClickSelectIndicatorAutoWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLayout);
        try {
            // The default of 10 is used as a raw pixel value, not dp, because
            // getDimensionPixelSize returns it unconverted.
            mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.AutoWrapLayout_horizontal_spacing, DEFAULT_HORIZONTAL_SPACING);
            mVerticalSpacing = a.getDimensionPixelSize(R.styleable.AutoWrapLayout_vertical_spacing, DEFAULT_VERTICAL_SPACING);
        } finally {
            a.recycle();
        }
    }

    /**
     * 默认的水平间距
     */
    private static final int DEFAULT_HORIZONTAL_SPACING = 10;
    /**
     * 默认的垂直间距
     */
    private static final int DEFAULT_VERTICAL_SPACING = 10;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width   = r - l;
        int       xpos    = getPaddingLeft();
        int       ypos    = getPaddingTop();
        int paddingRight  = getPaddingRight();
        int       count   = getChildCount();
        for(int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if(child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();
                // Wraps when this child would cross the right padding. For example, with width
                // 300, right padding 10, xpos 200 and childw 100, the test is 200+100+10 = 310 >
                // 300, so the child starts a new row.
                if(xpos + childw + paddingRight > width) {
                    xpos = getPaddingLeft();
                    // The row step uses the height of the child that wraps, not the tallest child
                    // in the previous row.
                    ypos += childh + mVerticalSpacing;
                }
                child.layout(xpos, ypos, xpos + childw, ypos + childh);
                xpos += childw + mHorizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height          = 0;
        int xpos            = getPaddingLeft();
        int ypos            = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        final int count = getChildCount();
        for(int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first child's height seeds the height of the first row.
            if(height == 0) {
                height += childHeight;
            }
            // Uses the same wrap test as onLayout, but against the spec size. Each wrap adds one
            // more row: the child's height plus the vertical spacing.
            if(xpos + childWidth + paddingRight > widthSize) {
                xpos = getPaddingLeft();
                height += childHeight + mVerticalSpacing;
            }
            xpos += childWidth + mHorizontalSpacing;
        }
        // The width is always the spec size, whatever the mode. The top padding (ypos) and bottom
        // padding are added to the row heights.
        setMeasuredDimension(widthSize, height + ypos + paddingBottom);
    }

    public void setHorizontalSpacing(int mHorizontalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
    }

    public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }


    public void setOnSelectClickListener(SelectClickListener clickListener){
        this.selectClickListener = clickListener;
    }
}
