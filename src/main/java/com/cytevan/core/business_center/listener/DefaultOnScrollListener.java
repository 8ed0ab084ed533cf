package com.cytevan.core.business_center.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.widget.XImageLoader;

/**
 * The scroll listener of the feed lists: hands each scroll state change to the image loader, which
 * pauses loading while the list flings (the RecyclerView counterpart of
 * PtrDefaultOnScrollListener).
 */
public class DefaultOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        XImageLoader.get().handleScrollState(recyclerView, newState);
    }
}
