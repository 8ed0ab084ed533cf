/*
 * Hands out one RecycledViewPool per view type, creating it on first request and returning that
 * same pool for every later request.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseRecycledHelper(protected val adapter: AbstractMultiAdapter<*>) {

    companion object {
        const val INIT_CAPACITY = 5
    }

    private val recycledPools = SparseArrayCompat<RecyclerView.RecycledViewPool>(INIT_CAPACITY)

    fun get(viewType: Int) =
        recycledPools[viewType] ?: RecyclerView.RecycledViewPool().also {
            recycledPools.put(viewType, it)
        }
}
