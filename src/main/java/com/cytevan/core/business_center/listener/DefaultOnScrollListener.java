package com.cytevan.core.business_center.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.widget.XImageLoader;

/**
 * A RecyclerView scroll listener that tells the image loader of scroll state changes, the plain
 * RecyclerView twin of listeners.PtrDefaultOnScrollListener. Scroll distances are ignored.
 */
public class DefaultOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        XImageLoader.get().handleScrollState(recyclerView, newState);
    }
}
