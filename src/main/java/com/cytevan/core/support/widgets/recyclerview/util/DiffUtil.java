/*
 * Adapts a per-item ItemCallback to androidx's position-based diff callback, so callers compare
 * items rather than indexes. Nulls are settled here before the callback is reached. Two nulls
 * count as the same item with the same contents, and a null against a non-null counts as
 * different, so the callback only ever sees non-null items.
 */
package com.cytevan.core.support.widgets.recyclerview.util;

import java.util.List;

/**
 * Item comparison for list diffs; the diff itself is androidx DiffUtil's.
 */
public class DiffUtil {

    /**
     * Only static members, so it is never instantiated.
     */
    private DiffUtil() {
    }

    /** Tells whether two items are the same entity and whether their contents differ. */
    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);

        /** The change for a partial rebind, or null for a full one. */
        public Object getChangePayload(T oldItem, T newItem) {
            return null;
        }
    }

    /** The moves from oldList to newList as told by itemCallback. */
    public static <T> androidx.recyclerview.widget.DiffUtil.DiffResult calculateDiff(
            final List<T> oldList, final List<T> newList, final ItemCallback<T> itemCallback) {
        // Both lists are read by index for the whole diff, which may run off the main thread, so
        // neither may change until this returns.
        return androidx.recyclerview.widget.DiffUtil.calculateDiff(new androidx.recyclerview.widget.DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                if (oldItem != null && newItem != null) {
                    return itemCallback.areItemsTheSame(oldItem, newItem);
                }
                // Reached only when at least one item is null, and true just when both are.
                return oldItem == null && newItem == null;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                if (oldItem != null && newItem != null) {
                    return itemCallback.areContentsTheSame(oldItem, newItem);
                }
                return oldItem == null && newItem == null;
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                if (oldItem != null && newItem != null) {
                    return itemCallback.getChangePayload(oldItem, newItem);
                }
                // A null on either side gives no payload, so that item is rebound in full.
                return null;
            }
        });
    }
}
