/*
 * Decides whether a PLA_ListView is scrolled to its top so that a pull gesture can start, and
 * whether a touch event lands inside the list at such a moment. isViewBeingDragged maps raw screen
 * coordinates onto the list's bounds and then defers to isReadyForPull.
 */
package com.cytevan.core.support.widgets.viewpagerheader.delegate;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cytevan.core.support.widgets.pulltorefresh.huewu.pla.lib.internal.PLA_ListView;

public class PlAListViewDelegate implements ViewDelegate {
	/**
	 * These buffers are reused so that each touch event does not allocate.
	 */
	private final int[] mViewLocationResult = new int[2];
	private final Rect mRect = new Rect();

	@Override
	public boolean isReadyForPull(View view, float x, float y) {
		PLA_ListView listView = (PLA_ListView) view;
		// An empty list counts as being at the top.
		if (listView.getCount() == 0) {
			return true;
		} else if (listView.getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = listView.getChildAt(0);

			if (firstVisibleChild != null) {
				// The list is at its top when item 0 is shown and its top edge is not above the
				// top padding.
				return firstVisibleChild.getTop() >= listView
						.getPaddingTop();
			}
		}

		return false;
	}

	public boolean isViewBeingDragged(MotionEvent event, PLA_ListView listView) {

		// An empty or missing adapter returns true, even for touches outside the list.
		if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
			return true;
		}

		listView.getLocationOnScreen(mViewLocationResult);

		final int listViewLeft = mViewLocationResult[0];
		final int listViewTop = mViewLocationResult[1];
		final int listViewRight = listViewLeft + listView.getWidth();
		final int listViewBottom = listViewTop + listView.getHeight();

		mRect.set(listViewLeft, listViewTop, listViewRight, listViewBottom);

		final int x = (int) event.getRawX();
		final int y = (int) event.getRawY();

		final boolean result;
        if (mRect.contains(x, y)) {
            // Screen coordinates are made relative to the list before the check.
            result = isReadyForPull(listView, x - mRect.left, y - mRect.top);
        }else {
            result = false;
        }

		return result;
	}
}
