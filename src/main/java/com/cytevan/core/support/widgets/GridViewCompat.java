/*
 * A GridView that swallows every ACTION_MOVE at dispatch, so drags never reach the grid or its
 * items and the grid cannot be scrolled by touch.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewCompat extends GridView{
    public GridViewCompat(Context context) {
        super(context);
    }

    public GridViewCompat(Context context, AttributeSet attrs) {
        super(context,  attrs);
    }

    public GridViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context,  attrs,  defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 直接消费ACTION_MOVE事件，不再分发，GridView自身不滚动
            return true;
        }
        // Down, up and other actions take the normal path, so taps and item clicks still work.
        return super.dispatchTouchEvent(ev);
    }
}
