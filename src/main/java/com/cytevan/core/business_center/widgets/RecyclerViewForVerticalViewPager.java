/*
 * Keeps a vertical list inside a vertical pager from fighting the pager over drags. On touch down
 * it stops the parent from intercepting. On the first move of each gesture it checks whether the
 * list can still scroll in the finger's direction. If it can, the parent stays blocked; otherwise
 * the parent may intercept, so the pager takes over at the list's top or bottom edge. Later moves
 * of the same gesture pass through with that choice unchanged.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.utils.XLogUtil;

/**
 * Desc: 放在竖向 ViewPager 中的 RecyclerView, 根据每次滑动的方向决定是否允许父容器拦截触摸事件。
 */
public class RecyclerViewForVerticalViewPager extends RecyclerView {
    private float downY;
    private boolean isNewMove = true;

    public RecyclerViewForVerticalViewPager(Context context) {
        super(context);
    }

    public RecyclerViewForVerticalViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A negative direction asks whether the list can scroll toward its top, and a positive one
     * toward its bottom, following canScrollVertically.
     */
    private void resetParentInterceptAllowByDirection(int direction) {
        if (canScrollVertically(direction)) {
            XLogUtil.log().e("RecyclerViewForVerticalViewPager onInterceptTouchEvent:true");
            getParent().requestDisallowInterceptTouchEvent(true); //如果当前View能滑动，则getParent设置为不能拦截事件
        } else {
            XLogUtil.log().e("RecyclerViewForVerticalViewPager onInterceptTouchEvent:false");
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                //禁止父类拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                // Re-arms the check so that only the first move of this gesture decides who
                // handles it.
                isNewMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isNewMove) {
                    // A finger moving down (y grows) drags content toward the top, so -1 is
                    // checked. For example, downY 100 and y 130 give 30 > 0, so -1 is used.
                    if (e.getY() - downY > 0) {//滑动方向为down
                        resetParentInterceptAllowByDirection(-1);
                    } else {//滑动方向为up
                        resetParentInterceptAllowByDirection(1);
                    }
                    // Cleared so that the parent choice made above holds until the next
                    // ACTION_DOWN.
                    isNewMove = false;
                } else {
                    return super.dispatchTouchEvent(e);
                }
                break;
        }

        return super.dispatchTouchEvent(e);
    }
}
