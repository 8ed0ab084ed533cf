/*
 * Auto-scrolling ticker that shows at most two adapter items stacked vertically and moves on by
 * one item per tick. setAdapter resets the scroller and children, binds the first items and starts
 * the timer. Each Handler message reschedules itself after DURING_TIME, starts a smooth upward
 * scroll of one row height, and rebinds the children to the next items through offset.
 * computeScroll drives the Scroller animation frame by frame, and the timer runs only while
 * attached and only for more than one item.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class HeadLineView extends LinearLayout {
    BaseAdapter headLineBaseAdapter;
    Scroller scroller;
    int DURING_TIME = 2000;
    /**
     * Number of child rows bound when the adapter has more than one item.
     */
    static final int viewShowCount = 2;
    int offset = 0;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removing first keeps exactly one pending tick, so messages never pile up.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
            smoothScrollBy(0, getLayoutParams().height);// 向上滚动一个高度
            resetView();
        }
    };


    public HeadLineView(Context context) {
        this(context, null);
    }

    public HeadLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        offset = 0;
        scroller = new Scroller(getContext());
        scrollTo(0, 0);
    }

    private void resetView() {
        offset++;
        initAllContentView();
    }

    @Override
    public void computeScroll() {
        if (scroller == null) return;
        if (scroller.computeScrollOffset()) {// 判断scroller是否仍在滚动
            scrollTo(scroller.getCurrX(), scroller.getCurrY());// 通过scroller.getCurrY获取当前的scrollY值
            postInvalidate();// 刷新View 会导致重绘View，从而触发computeScroll
        }
        super.computeScroll();
    }

    void initAllContentView() {
        if (headLineBaseAdapter == null) return;
        int dataSize = headLineBaseAdapter.getCount();
        // Two or more items fill both slots, one item fills only slot 0, and zero items bind
        // nothing.
        if (dataSize > 1) {
            for (int i = 0; i < viewShowCount; i++) {
                initContentViewData(i);
            }
        } else if (dataSize == 1) {
            initContentViewData(0);
        }
    }

    void initContentView() {
        initAllContentView();
        resumeAuto();
    }

    void initContentViewData(int i) {
        if (headLineBaseAdapter == null) return;
        // Wraps around the adapter: with 5 items, offset 4 and slot 1, the position is (4+1)%5 =
        // 0.
        int dataPosition = (offset + i) % (headLineBaseAdapter.getCount());
        // An existing child in slot i is passed as convertView for rebinding. A view is added only
        // while that slot is empty, taking its height from this view's layout params, so those
        // must hold a pixel height.
        View contentView = headLineBaseAdapter.getView(dataPosition, i < getChildCount() ? getChildAt(i) : null, null);
        if (contentView == null) return;
        if (i >= getChildCount()) addView(contentView, LayoutParams.MATCH_PARENT, getLayoutParams().height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAuto();
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseAuto();
        super.onDetachedFromWindow();
    }

    public void pauseAuto() {
        if (mHandler != null)
            mHandler.removeMessages(0);
    }

    public void resumeAuto() {
        // With zero or one item, no ticks are scheduled.
        if (mHandler != null && headLineBaseAdapter != null && headLineBaseAdapter.getCount() > 1) {
            pauseAuto();
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) return;
        headLineBaseAdapter = adapter;
        pauseAuto();
        init();
        removeAllViews();
        initContentView();
    }

    public void setDuringTime(int DURING_TIME) {
        this.DURING_TIME = DURING_TIME;
    }

    public void smoothScrollBy(int dx, int dy) {
        if (scroller == null) return;
        // The scroll always starts at y 0 and lasts a fixed 2000 ms, whatever DURING_TIME is.
        scroller.startScroll(scroller.getFinalX(), 0, dx, dy, 2000);// dx: 向右滚动的距离(正数向右滚动) dy:向下滚动(正数向下滚动) duration: 滚动动画持续时间
        invalidate();// 触发重绘以驱动computeScroll
    }


}
