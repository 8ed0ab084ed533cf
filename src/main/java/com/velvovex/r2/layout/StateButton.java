/*
 * Button that darkens its background while pressed. It puts a color filter on the stored
 * background drawable on touch down, removes it on up or cancel, and then passes every event to
 * the normal button handling.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StateButton extends AppCompatButton {
    /**
     * Assigned only through setBackground; onTouchEvent tints this same drawable.
     */
    private Drawable backgroundDrawable;
    /**
     * ARGB tint applied with SRC_ATOP, which draws it only where the background already has
     * pixels.
     */
    private final int pressedColor = 0x90d7d7d7;

    public StateButton(Context context) {
        super(context);
        init(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    public void setBackground(Drawable background) {
        this.backgroundDrawable =background;
        super.setBackground(background);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                backgroundDrawable.setColorFilter(new PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP));
                break;
            // MOVE keeps the tint, so the pressed shade lasts while the finger moves.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                backgroundDrawable.setColorFilter(null);
                break;
        }
        // The tint is only a side effect; the superclass still decides clicks and the return
        // value.
        return super.onTouchEvent(event);
    }
}
