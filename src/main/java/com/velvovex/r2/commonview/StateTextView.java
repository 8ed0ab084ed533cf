/*
 * Tints the background drawable gray while the view is pressed and removes the tint when the touch
 * ends or is cancelled.
 */
package com.velvovex.r2.commonview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * description: TextView点击的状态变化
 */
public class StateTextView extends TextView
{
    private Drawable backgroundDrawable;

    public StateTextView(Context context)
    {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackground(Drawable background)
    {
        // Only a drawable passed through this method is remembered, so a null background, or one
        // never passed here, gets no press tint.
        this.backgroundDrawable = background;
        super.setBackground(background);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (backgroundDrawable != null)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // SRC_ATOP paints pressedColor only over the drawable's opaque pixels, so its
                    // shape is kept.
                    backgroundDrawable.setColorFilter(new PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP));
                    break;
                // A move keeps the tint, so it lasts while the finger moves.
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    backgroundDrawable.setColorFilter(null);
                    break;
                default:
                    break;
            }
        }
        // The event still goes to TextView, so click handling is unchanged.
        return super.onTouchEvent(event);

    }
    /**
     * ARGB value; the 0x90 alpha byte makes the tint partly transparent.
     */
    private final int pressedColor=0x90D7D7D7;
}
