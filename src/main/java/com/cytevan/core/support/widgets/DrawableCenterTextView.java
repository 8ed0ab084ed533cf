/*
 * Draws a TextView's text together with a single left or right compound drawable as one group
 * centered horizontally. It does this by shifting the canvas before TextView draws. If both side
 * drawables are set, or neither, the text draws without any shift. Top and bottom drawables are
 * not part of the width calculation.
 */
package com.cytevan.core.support.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DrawableCenterTextView extends TextView
{
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context)
    {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null)
        {
            Drawable drawableLeft = drawables[0];
            // Example: view width 300, text width 100, drawable width 24 and padding 8 give a body
            // of 132, so the canvas shifts by (300 - 132) / 2 = 84.
            if (drawableLeft != null && drawables[2] == null)
            {
                // Measures the whole text as a single line.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidthLeft = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidthLeft + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }


            Drawable drawableRight = drawables[2];
            if (drawableRight != null && drawableLeft == null)
            {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidthRight = drawableRight.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidthRight + drawablePadding;
                // Right padding shrinks the content area to the body width so the right drawable
                // sits next to the text, and the translate then centers both (the content area
                // starts at the left padding).
                setPadding(getPaddingLeft(), getPaddingTop(), (int) (getWidth() - bodyWidth - getPaddingLeft()), getPaddingBottom());
                // Example with width 300, left padding 10 and body 132: the right padding becomes
                // 300 - 132 - 10 = 158, and the shift is 84 - 10 = 74.
                canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            }
        }

        super.onDraw(canvas);
    }
}
