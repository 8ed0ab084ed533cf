/*
 * Keeps a table from view type to a creator that builds a holder, and runs holder creation and
 * binding for the adapter. register fills the table, either by inflating a layout into the parent
 * and handing the view to a factory, or by calling a caller-supplied builder. onCreateViewHolder
 * looks up the type and falls back to onCreateNotFoundViewHolder when nothing is registered.
 * onBindViewHolder gets the item for the position from the adapter and passes it to the holder's
 * onBindViewInner, so a type must be registered before holders of that type are created.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.collection.SparseArrayCompat

/**
 * Maps view types to holder creators; a type with no creator gets a TypeNotFoundHolder instead of
 * an exception.
 */
// Top level rather than in a companion object: a companion of this class would be the receiver
// that `this` names in subclasses' `object : BaseHolderHelper<T>(this)`.
private const val INIT_CAPACITY = 20

abstract class BaseHolderHelper<T : BaseAdapterViewModel>(val adapter: AbstractMultiAdapter<T>) {

    /**
     * Registering the same view type again replaces the earlier creator, because put overwrites.
     * The capacity is only a starting size, and the array grows as needed.
     */
    private val creators = SparseArrayCompat<ViewHolderCreator>(INIT_CAPACITY)

    fun interface ViewHolderCreator {
        fun create(parent: ViewGroup?): BaseViewHolder<out BaseAdapterViewModel>
    }

    /**
     * Returns null for a type that was never registered.
     */
    fun getRegisterCreator(viewType: Int) = creators[viewType]

    open fun onBindViewHolder(holder: BaseViewHolder<out BaseAdapterViewModel>?, position: Int) {
        // When getItem yields null nothing is bound, and the holder keeps whatever data it had
        // before.
        adapter.getItem(position)?.let {
            holder?.onBindViewInner(it, position)
        }
    }

    open fun onCreateNotFoundViewHolder(parent: ViewGroup?, type: Int): TypeNotFoundHolder =
        TypeNotFoundHolder(parent?.context, adapter)

    open fun onCreateViewHolder(
        parent: ViewGroup?,
        type: Int
    ): BaseViewHolder<out BaseAdapterViewModel> {
        creators[type]?.let {
            return it.create(parent)
        }

        return onCreateNotFoundViewHolder(parent, type)
    }

    fun register(
        viewType: Int,
        @LayoutRes layoutId: Int,
        factory: (View, AbstractMultiAdapter<*>) -> BaseViewHolder<out BaseAdapterViewModel>
    ) {
        creators.put(viewType, object : ViewHolderCreator {
            override fun create(parent: ViewGroup?): BaseViewHolder<out BaseAdapterViewModel> {
                // attachToRoot is false, so the inflated view is returned unattached and the
                // RecyclerView can add it itself.
                val itemView = LayoutInflater.from(parent?.context).inflate(layoutId, parent, false)
                // The factory always gets this helper's adapter, not one taken from the parent.
                return factory.invoke(itemView, adapter)
            }
        })
    }

    fun register(
        viewType: Int,
        createAction: (ViewGroup?) -> BaseViewHolder<out BaseAdapterViewModel>
    ) {
        creators.put(viewType, object : ViewHolderCreator {
            override fun create(parent: ViewGroup?): BaseViewHolder<out BaseAdapterViewModel> {
                return createAction.invoke(parent)
            }
        })
    }
}
