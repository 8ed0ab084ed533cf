package com.cytevan.core.support.widgets.recyclerview.util;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes list changes on to an adapter as notify calls; after a whole update, an adapter that is
 * an UpdateEndListener is told it has ended.
 */
public class AdapterListUpdateCallback implements ListUpdateCallback {

    /** Told when all changes of one list update have reached the adapter. */
    public interface UpdateEndListener {
        void onUpdateEnd();
    }

    private final RecyclerView.Adapter<?> mAdapter;

    public AdapterListUpdateCallback(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }

    /** Called by the differ once an update is through. */
    public void onUpdateEnd() {
        if (mAdapter instanceof UpdateEndListener) {
            ((UpdateEndListener) mAdapter).onUpdateEnd();
        }
    }
}
