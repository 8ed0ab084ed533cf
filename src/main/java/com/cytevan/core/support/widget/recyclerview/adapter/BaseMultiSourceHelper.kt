/*
 * Merges several lists, each stored under a source-type key, into one list that is submitted to
 * the attached adapter. submitSource stores a list under its key, and concatSubmitSource joins all
 * stored lists in ascending key order, so header (1) comes before content (2) and footer (3). A
 * call without a key clears every stored list and submits the given one directly.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import java.util.Comparator
import java.util.TreeMap

open class BaseMultiSourceHelper<T : BaseAdapterViewModel>(
    protected var adapter: AbstractMultiAdapter<T>?
) {

    companion object {
        const val SOURCE_TYPE_HEADER = 1
        const val SOURCE_TYPE_CONTENT = 2
        const val SOURCE_TYPE_FOOTER = 3
    }

    /**
     * Plain ascending integer order, so any Int key works, not only the three constants. For
     * example, keys 3, 1, 2 are iterated as 1, 2, 3.
     */
    private object KeyComparator : Comparator<Int> {
        override fun compare(key1: Int, key2: Int): Int {
            return when {
                key1 > key2 -> {
                    1
                }
                key1 < key2 -> {
                    -1
                }
                else -> {
                    0
                }
            }
        }
    }

    protected open val sourceArrayMap = TreeMap<Int, List<T>>(KeyComparator)

    open fun concatSubmitSource() {
        // Builds a new list on each call. For example, header [h] and content [a, b] become [h, a,
        // b].
        mutableListOf<T>().also { mergedList ->
            sourceArrayMap.entries.forEach {
                mergedList.addAll(it.value)
            }
        }.also { adapter?.submitList(it) }
    }

    open fun onAttachToRecyclerView(adapter: AbstractMultiAdapter<T>) {
        this.adapter = adapter
    }

    /**
     * Later submits still update the map but reach no adapter, until it is attached again.
     */
    open fun onDetachFromRecyclerView() {
        adapter = null
    }

    open fun submitSource(typeList: List<T>?, sourceType: Int? = null) {
        // With no key the stored sections are dropped, so later keyed submits merge only what is
        // added from then on.
        if (null == sourceType) {
            sourceArrayMap.clear()
            adapter?.submitList(typeList?.toMutableList())
            return
        }

        // A null list is stored as empty, which removes that section's items from the merged list
        // but keeps its key.
        sourceArrayMap[sourceType] = typeList ?: emptyList()
        concatSubmitSource()
    }

}
