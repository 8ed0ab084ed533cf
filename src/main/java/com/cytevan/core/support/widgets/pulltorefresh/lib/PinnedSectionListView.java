/*
 * Draws a copy of the current section row over the top of the list rather than floating a real
 * child. On every scroll, updatePinnedView walks back from the first visible row to the nearest
 * section row, gets that row's view from the adapter when the section changes, measures it to the
 * content width, and computes an upward offset when the next visible section row is nearer than
 * its height. dispatchDraw paints the copy and an optional shadow after the rows, then the letter
 * column. A touch that goes down in the letter column is taken from the children, and moves select
 * the section under the finger until the gesture ends.
 */
package com.cytevan.core.support.widgets.pulltorefresh.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView whose section rows (the view types the adapter calls pinned) stick to the top while
 * their section scrolls under them; the next section row pushes the pinned one away. With
 * setIndexScrollerShow(true) and a SectionIndexer adapter, a column of section letters on the right
 * jumps to the section touched.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that says which of its view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's scroll listener; the list keeps its own listener installed and forwards to this
     * one.
     */
    private OnScrollListener mDelegateOnScrollListener;
    /**
     * View from adapter.getView for the pinned section, never added as a child; null when nothing
     * is pinned or after a data change.
     */
    private View mPinnedView;
    private int mPinnedPosition = -1;
    /**
     * Zero or negative: how far above the top padding the copy is drawn while the next section row
     * pushes it.
     */
    private int mTranslateY;
    private boolean mShadowVisible = true;
    /**
     * Fades from translucent black to transparent below the copy.
     */
    private final GradientDrawable mShadowDrawable =
            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x00000000});
    private final int mShadowHeight;
    /**
     * Dropping the view makes updatePinnedView rebuild it on the next scroll, so it shows the
     * changed data.
     */
    private final DataSetObserver mPinnedObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedView = null;
        }

        @Override
        public void onInvalidated() {
            mPinnedView = null;
        }
    };

    private boolean mIndexScrollerShow;
    private boolean mIndexing;
    private final Paint mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndexBarWidth;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Shadow height 8dp and index column width 20dp, converted to pixels for this display.
        mShadowHeight = dp(8);
        mIndexBarWidth = dp(20);
        mIndexPaint.setColor(Color.DKGRAY);
        mIndexPaint.setTextAlign(Paint.Align.CENTER);
        mIndexPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // Installed through super, so the override below can't replace it; the caller's listener
        // is told first, then the pinned row is updated.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mDelegateOnScrollListener != null) {
                    mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mDelegateOnScrollListener != null) {
                    mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinnedView(firstVisibleItem, visibleItemCount);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the listener instead of installing it, so pinned tracking keeps running.
        mDelegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, and pinned state is cleared
        // because it refers to the old data.
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(mPinnedObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(mPinnedObserver);
        }
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    public void setIndexScrollerShow(boolean show) {
        mIndexScrollerShow = show;
        invalidate();
    }

    /** The adapter given to setAdapter, without the header and footer wrapper. */
    private ListAdapter getUserAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    private boolean isPinned(int position) {
        // position is a list position, so the view type comes from the adapter the list holds,
        // which wraps headers and footers; the user adapter only decides which types are pinned.
        ListAdapter user = getUserAdapter();
        return user instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) user).isItemViewTypePinned(getAdapter().getItemViewType(position));
    }

    /** The pinned section row for the rows from firstVisible on, and how far the next pushes it. */
    void updatePinnedView(int firstVisible, int visibleCount) {
        ListAdapter adapter = getAdapter();
        // No adapter, no visible rows, or a user adapter that isn't a PinnedSectionListAdapter
        // leaves nothing pinned.
        if (adapter == null || visibleCount == 0 || !(getUserAdapter() instanceof PinnedSectionListAdapter)) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        int section = firstVisible;
        // Example: section rows at 0 and 5, first visible 3: walks 3, 2, 1, 0 and pins row 0. With
        // no section row at or above the first visible one, nothing is pinned.
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        if (section < 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            invalidate();
            return;
        }
        if (section != mPinnedPosition || mPinnedView == null) {
            // The old view is offered back as the convert view so the adapter can rebind it for
            // the new section.
            View view = adapter.getView(section, mPinnedPosition == -1 ? null : mPinnedView, this);
            // Measured at exactly the content width, with height left free to fit the row.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = section;
        }
        mTranslateY = 0;
        int pinnedHeight = mPinnedView.getHeight();
        // Only the first section row after the first visible one is checked, and the loop stops
        // there. Example: pinned height 40, top padding 0 and a next section row at top 25 give
        // mTranslateY -15; a top of 60 leaves it 0.
        for (int position = firstVisible + 1; position < firstVisible + visibleCount; position++) {
            if (isPinned(position)) {
                // Child indexes count from the first visible row.
                View next = getChildAt(position - firstVisible);
                if (next != null && next.getTop() - getPaddingTop() < pinnedHeight) {
                    mTranslateY = next.getTop() - getPaddingTop() - pinnedHeight;
                }
                break;
            }
        }
        invalidate();
    }

    /** The list position of the pinned section row, or -1. */
    public int getPinnedPosition() {
        return mPinnedPosition;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so the copy covers them; the translation moves it to the top
        // padding plus the push offset, and the clip keeps it within its own height plus the
        // shadow.
        if (mPinnedView != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
            canvas.clipRect(0, 0, mPinnedView.getWidth(), mPinnedView.getHeight() + (mShadowVisible ? mShadowHeight : 0));
            drawChild(canvas, mPinnedView, getDrawingTime());
            if (mShadowVisible) {
                mShadowDrawable.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + mShadowHeight);
                mShadowDrawable.draw(canvas);
            }
            canvas.restoreToCount(saved);
        }
        Object[] sections = getSections();
        if (mIndexScrollerShow && sections != null && sections.length > 0) {
            // Example: 520 pixels of content and 26 sections give 20-pixel cells; ascent is
            // negative, so (20 - ascent) / 2 puts each baseline near the middle of its cell.
            // Letters are centred in the index column at the right edge.
            float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.length;
            float x = getWidth() - mIndexBarWidth / 2f;
            for (int i = 0; i < sections.length; i++) {
                float y = getPaddingTop() + cellHeight * i + (cellHeight - mIndexPaint.ascent()) / 2f;
                canvas.drawText(String.valueOf(sections[i]), x, y, mIndexPaint);
            }
        }
    }

    private Object[] getSections() {
        ListAdapter user = getUserAdapter();
        // Null unless the user adapter is a SectionIndexer, which is also why the cast in
        // jumpToSection holds.
        return user instanceof SectionIndexer ? ((SectionIndexer) user).getSections() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking a down event in the letter column keeps the children from handling it, so
        // onTouchEvent receives the gesture.
        if (isInIndexBar(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once indexing starts, mIndexing keeps the gesture in index mode even when the finger
        // leaves the column, until up or cancel; those events are consumed as well so the list
        // doesn't scroll or click.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isInIndexBar(ev)) {
                    mIndexing = true;
                    jumpToSection(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIndexing) {
                    jumpToSection(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIndexing) {
                    mIndexing = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isInIndexBar(MotionEvent ev) {
        Object[] sections = getSections();
        // True only for a down event, so a gesture must begin in the column to start indexing.
        return mIndexScrollerShow && sections != null && sections.length > 0
                && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - mIndexBarWidth;
    }

    private void jumpToSection(float y) {
        Object[] sections = getSections();
        if (sections == null || sections.length == 0) {
            return;
        }
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.length;
        // The touch's distance below the top padding is divided by the cell height and clamped, so
        // touches above or below the column pick the first or last section.
        int section = (int) ((y - getPaddingTop()) / cellHeight);
        section = Math.max(0, Math.min(sections.length - 1, section));
        int position = ((SectionIndexer) getUserAdapter()).getPositionForSection(section);
        // The indexer returns a position in the user adapter, so the header count is added to get
        // the list position.
        setSelection(position + getHeaderViewsCount());
    }
}
