package com.cytevan.core.support.widget.recyclerview.adapter.internal

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.support.widgets.recyclerview.extensions.AsyncDifferConfig
import com.cytevan.core.support.widgets.recyclerview.extensions.AsyncListDiffer
import com.cytevan.core.support.widgets.recyclerview.util.AdapterListUpdateCallback
import com.cytevan.core.support.widgets.recyclerview.util.DiffUtil

/**
 * The differ owns the item list; the adapter keeps no copy, so item count and items always come
 * from differ.currentList.
 */
abstract class BaseDiffAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH> {
    private val differ: AsyncListDiffer<T>

    constructor(diffCallback: DiffUtil.ItemCallback<T>) {
        // AdapterListUpdateCallback(this) sends the differ's changes back to this adapter as
        // notify calls.
        differ = AsyncListDiffer(AdapterListUpdateCallback(this),
                AsyncDifferConfig.Builder(diffCallback).build())
    }

    constructor(config: AsyncDifferConfig<T>) {
        differ = AsyncListDiffer(AdapterListUpdateCallback(this), config)
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     * data set.
     * @return The data at the specified position.
     */
    fun getItem(position: Int): T? {
        // Positions outside the list, such as -1 (RecyclerView.NO_POSITION), return null instead
        // of throwing.
        return if (position in 0 until itemCount) {
            differ.currentList[position]
        } else null
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    open val items: List<T>?
        get() = differ.currentList

    open fun submitList(list: List<T>?) {
        // The list goes straight to the differ, which decides when currentList changes and what
        // the adapter is notified of.
        differ.submitList(list)
    }
}
