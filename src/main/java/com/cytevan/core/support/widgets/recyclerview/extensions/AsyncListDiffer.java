/*
 * Turns each submitted list into adapter change calls. A null list or a first list is applied at
 * once on the calling thread. Any other list is diffed against the current one on the config's
 * executor. The result is posted to the main looper and applied there only if no later submit has
 * happened. After each applied update the callback, if it is an AdapterListUpdateCallback, is told
 * the update has ended.
 */
package com.cytevan.core.support.widgets.recyclerview.extensions;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.ListUpdateCallback;

import com.cytevan.core.support.widgets.recyclerview.util.AdapterListUpdateCallback;
import com.cytevan.core.support.widgets.recyclerview.util.DiffUtil;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the list an adapter shows. A submitted list is diffed against the current one on a
 * background thread; on the main thread it then becomes the current list and the changes go to the
 * update callback. A newer submit makes an older diff that is still running count for nothing.
 */
public class AsyncListDiffer<T> {

    private final ListUpdateCallback mUpdateCallback;
    private final AsyncDifferConfig<T> mConfig;
    private final Handler mMainThread = new Handler(Looper.getMainLooper());

    /**
     * Null until a first list is applied, while mReadOnlyList, the view handed out, is never null.
     */
    private List<T> mList;
    private List<T> mReadOnlyList = Collections.emptyList();
    /**
     * Counts submits, and each background diff remembers the count it started with.
     */
    private int mMaxScheduledGeneration;

    public AsyncListDiffer(ListUpdateCallback listUpdateCallback, AsyncDifferConfig<T> config) {
        mUpdateCallback = listUpdateCallback;
        mConfig = config;
    }

    /** The list shown now (read-only). */
    public List<T> getCurrentList() {
        return mReadOnlyList;
    }

    public void submitList(final List<T> newList) {
        // Incremented before the identity check, so even re-submitting the current list makes any
        // diff still in flight be dropped when it arrives.
        final int runGeneration = ++mMaxScheduledGeneration;
        if (newList == mList) {
            return;
        }
        if (newList == null) {
            int countRemoved = mList.size();
            mList = null;
            mReadOnlyList = Collections.emptyList();
            mUpdateCallback.onRemoved(0, countRemoved);
            onUpdateEnd();
            return;
        }
        if (mList == null) {
            mList = newList;
            mReadOnlyList = Collections.unmodifiableList(newList);
            mUpdateCallback.onInserted(0, newList.size());
            onUpdateEnd();
            return;
        }
        // Captured now, because mList may be replaced before the background task runs.
        final List<T> oldList = mList;
        mConfig.getBackgroundThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final androidx.recyclerview.widget.DiffUtil.DiffResult result =
                        DiffUtil.calculateDiff(oldList, newList, mConfig.getDiffCallback());
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: submits of A then B give generations 1 and 2; if A's diff
                        // finishes last, 1 != 2 and its result is ignored.
                        if (mMaxScheduledGeneration == runGeneration) {
                            latchList(newList, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Swaps the list in before dispatching, so anything reading getCurrentList during the notify
     * calls already sees the new list.
     */
    private void latchList(List<T> newList, androidx.recyclerview.widget.DiffUtil.DiffResult diffResult) {
        mList = newList;
        mReadOnlyList = Collections.unmodifiableList(newList);
        diffResult.dispatchUpdatesTo(mUpdateCallback);
        onUpdateEnd();
    }

    private void onUpdateEnd() {
        if (mUpdateCallback instanceof AdapterListUpdateCallback) {
            ((AdapterListUpdateCallback) mUpdateCallback).onUpdateEnd();
        }
    }
}
