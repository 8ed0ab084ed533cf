package com.cytevan.core.support.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off (the list then stays where it
 * is under the finger; scrollToPosition still works).
 */
public class CustomScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public CustomScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }
}
