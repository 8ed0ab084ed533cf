/*
 * A vertical wheel of adapter rows that is dragged or flung and settles on the row nearest the
 * centre. Unlike android-wheel, this stub has no cyclic mode, so the rows never wrap around and a
 * drag past the first or last row stops half a row beyond it.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Stand-in for android-wheel (kankan.wheel, not served): a vertical wheel of the adapter's rows.
 * Dragging or flinging moves the rows; the row nearest the centre becomes the current item (each
 * change is reported to the changing listeners) and, on release, the wheel settles on it (the
 * scrolling listeners hear the start and the end of each scroll).
 */
public class WheelView extends View {

    private static final int SETTLE_MILLIS = 300;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final SparseArray<View> rows = new SparseArray<>();
    /** Parent of the row views, so that they inflate and measure with layout params. */
    private final FrameLayout rowParent;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private int itemHeight;
    /** How far (px) the rows are moved from resting with currentItem at the centre. */
    private int scrollingOffset;
    private boolean scrolling;
    private float lastTouchY;
    private int lastScrollerY;
    private Drawable centerDrawable;
    private int[] shadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rowParent = new FrameLayout(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                int range = getItemHeight() * (viewAdapter == null ? 0 : viewAdapter.getItemsCount());
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
                postOnAnimation(scrollStep);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    // ---- adapter and current item

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // This stub does not watch the adapter for data changes, unlike android-wheel, which
        // registers a data set observer on the new adapter. After the adapter's rows change, call
        // invalidateWheel(true) so the cached row views are built again.
        this.viewAdapter = viewAdapter;
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index the current item (an index outside the rows is ignored). */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /** Redraws the rows; with clearCaches, builds them again from the adapter. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            rows.clear();
            itemHeight = 0;
            scrollingOffset = 0;
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    // ---- look

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** The drawable over the centre row. */
    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource, getContext().getTheme());
        invalidate();
    }

    /** The colours of the shadows that fade the top and bottom rows. */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    // ---- rows

    private View row(int index) {
        View view = rows.get(index);
        if (view == null && viewAdapter != null) {
            view = viewAdapter.getItem(index, null, rowParent);
            if (view != null) {
                rows.put(index, view);
            }
        }
        return view;
    }

    private int measureRow(View view, int width) {
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            View first = viewAdapter != null && viewAdapter.getItemsCount() > 0 ? row(0) : null;
            itemHeight = first != null ? measureRow(first, getWidth()) : 0;
            if (itemHeight == 0) {
                itemHeight = getHeight() > 0 ? getHeight() / visibleItems : 1;
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowWidth = 0;
        itemHeight = 0;
        if (viewAdapter != null) {
            for (int i = 0; i < Math.min(viewAdapter.getItemsCount(), visibleItems); i++) {
                View view = row(i);
                if (view != null) {
                    int h = measureRow(view, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : 0);
                    itemHeight = Math.max(itemHeight, h);
                    rowWidth = Math.max(rowWidth, view.getMeasuredWidth());
                }
            }
        }
        setMeasuredDimension(resolveSize(Math.max(rowWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int h = getItemHeight();
        int centerTop = (getHeight() - h) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= Math.min(viewAdapter.getItemsCount() - 1, currentItem + half); i++) {
            View view = row(i);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            canvas.save();
            canvas.translate(0, centerTop + (i - currentItem) * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + h);
            centerDrawable.draw(canvas);
        }
        GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        top.setBounds(0, 0, getWidth(), centerTop);
        top.draw(canvas);
        GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        bottom.setBounds(0, centerTop + h, getWidth(), getHeight());
        bottom.draw(canvas);
    }

    // ---- scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    doScroll(dy);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the rows by dy px; the row nearest the centre becomes the current item. */
    private void doScroll(int dy) {
        if (dy == 0) {
            return;
        }
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
        int h = getItemHeight();
        int last = viewAdapter.getItemsCount() - 1;
        int offset = scrollingOffset + dy;
        int item = currentItem;
        while (offset > h / 2 && item > 0) {
            item--;
            offset -= h;
        }
        while (offset < -h / 2 && item < last) {
            item++;
            offset += h;
        }
        // past the first or the last row the wheel moves at most half a row
        offset = Math.max(-h / 2, Math.min(h / 2, offset));
        setCurrentItem(item);
        scrollingOffset = offset;
        invalidate();
    }

    /** Brings the current row back to the centre, then ends the scroll. */
    private void settle() {
        if (scrollingOffset != 0) {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_MILLIS);
            postOnAnimation(scrollStep);
        } else if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
