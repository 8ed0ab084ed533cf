/*
 * Makes ViewPager page vertically. It rescales each touch's y onto the x axis and x onto the y
 * axis, so ViewPager's horizontal drag logic follows vertical motion.
 * VerticalPagerDefaultTransformer positions the pages.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.utils.anims.VerticalPagerDefaultTransformer;

/**
 * <p>
 *     Local:
 *          com.cytevan.core.business_center.widgets.VerticalViewPager
 * </p>
 * <p>
 *     Description:
 *          纵向viewPager
 * </p>
 * <p>
 *     Dependency:
 *          {@link com.cytevan.core.business_center.utils.anims.VerticalPagerDefaultTransformer} 默认动画类
 * </p>
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPagerDefaultTransformer());
    }

    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // For a 1080 × 1920 view, a touch at (108, 1536) becomes (864, 192). Applying the swap
        // twice restores the original point.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    /**
     * The event is swapped back after the check, so if interception fails, children receive the
     * original coordinates.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ViewPager decides on interception using the swapped coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(event));

        // swap the touch coordinates again before returning
        swapTouchEvent(event);

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is left swapped here and is not restored after ViewPager handles it.
        return super.onTouchEvent(swapTouchEvent(event));
    }
}
