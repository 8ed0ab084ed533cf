package com.cytevan.core.support.widgets.layoutmanager;

import android.view.View;

/**
 * An adapter whose rows at some positions stay pinned to the top of a StickyLinearLayoutManager
 * list until the next such row pushes them away.
 */
public interface StickyHeader {

    boolean isStickyHeader(int position);

    /** An adapter that also wants to know when its row is pinned, moved on, or let go. */
    interface OnLayoutListener {
        /** The pinned copy of the row at position has been made. */
        void setupSticky(View view, int position);

        /** The pinned copy is let go. */
        void restoreStickySetup(View view, int position);

        /** The pinned copy now shows the row at position. */
        void onStickyPositionChanged(View view, int position);
    }
}
