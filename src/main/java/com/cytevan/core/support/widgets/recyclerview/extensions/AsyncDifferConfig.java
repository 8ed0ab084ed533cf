/*
 * Bundles the item callback a list differ compares with and the executor its diffs run on; the
 * Builder fills in the executor when none is given. Every config built without one shares a single
 * two-thread pool, created by the first such build and never replaced afterwards.
 */
package com.cytevan.core.support.widgets.recyclerview.extensions;

import com.cytevan.core.support.widgets.recyclerview.util.DiffUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * What an AsyncListDiffer compares items with, and the thread pool it diffs on.
 */
public final class AsyncDifferConfig<T> {

    /**
     * Guards the lazy creation of sDiffExecutor, so two builds racing on different threads still
     * create just one pool.
     */
    private static final Object LOCK = new Object();
    private static Executor sDiffExecutor;

    private final Executor mBackgroundThreadExecutor;
    private final DiffUtil.ItemCallback<T> mDiffCallback;

    private AsyncDifferConfig(Executor backgroundThreadExecutor, DiffUtil.ItemCallback<T> diffCallback) {
        mBackgroundThreadExecutor = backgroundThreadExecutor;
        mDiffCallback = diffCallback;
    }

    public Executor getBackgroundThreadExecutor() {
        return mBackgroundThreadExecutor;
    }

    public DiffUtil.ItemCallback<T> getDiffCallback() {
        return mDiffCallback;
    }

    public static final class Builder<T> {
        private final DiffUtil.ItemCallback<T> mDiffCallback;
        private Executor mBackgroundThreadExecutor;

        public Builder(DiffUtil.ItemCallback<T> diffCallback) {
            mDiffCallback = diffCallback;
        }

        public Builder<T> setBackgroundThreadExecutor(Executor executor) {
            mBackgroundThreadExecutor = executor;
            return this;
        }

        /**
         * An executor set on the builder wins; otherwise the shared pool is used, so every differ
         * configured this way competes for the same two threads.
         */
        public AsyncDifferConfig<T> build() {
            if (mBackgroundThreadExecutor == null) {
                synchronized (LOCK) {
                    if (sDiffExecutor == null) {
                        sDiffExecutor = Executors.newFixedThreadPool(2);
                    }
                }
                mBackgroundThreadExecutor = sDiffExecutor;
            }
            return new AsyncDifferConfig<>(mBackgroundThreadExecutor, mDiffCallback);
        }
    }
}
