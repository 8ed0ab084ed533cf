/*
 * Stops the pull-to-refresh layout from taking over gestures that have moved well sideways.
 * Horizontal drift is measured from the ACTION_DOWN position, and past the threshold interception
 * is refused.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * <p>
 *     Local:
 *          com.cytevan.core.business_center.widgets.VerticalSwipeRefreshLayout
 * </p>
 * <p>
 *     Description:
 *          横向滑动距离超过阈值时不拦截触摸事件
 * </p>
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The x position at ACTION_DOWN. Each MOVE is compared with this point, not with the previous
     * move.
     */
    private float mPrevX;
    private int mTouchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The scaled touch slop from ViewConfiguration, in pixels.
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // The threshold is the slop plus 60 px. For example, with a slop of 24, any drift
                // over 84 px returns false, and the gesture stays with the child.
                if (xDiff > mTouchSlop + 60) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
